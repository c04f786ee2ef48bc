/*
 * Stand-in for the AdColony SDK, which no registry here serves: only the static members that
 * AdColonyAdapter calls. It records and prints what it is given.
 */
package com.adcolony.sdk;

import android.app.Activity;

public final class AdColony {
    /**
     * These public static fields exist only in this stub.
     */
    public static Activity activity;
    public static String customId;
    public static int pauses;

    public static void configure(Activity activity) {
        AdColony.activity = activity;
        System.out.println("AdColony stand-in: configure " + activity);
    }

    public static void setActivity(Activity activity) {
        AdColony.activity = activity;
        System.out.println("AdColony stand-in: setActivity " + activity);
    }

    public static void setCustomId(String customId) {
        AdColony.customId = customId;
        System.out.println("AdColony stand-in: setCustomId " + customId);
    }

    public static void pause() {
        pauses++;
        System.out.println("AdColony stand-in: pause");
    }
}
