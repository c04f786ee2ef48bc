/*
 * Stand-in for the HyprMX SDK, which no registry here serves: only the static member that
 * HyprMxAdapter calls. It records and prints what it is given.
 */
package com.hyprmx.android.sdk;

import android.app.Activity;

public final class HyprMX {
    /**
     * This field exists only in the stub.
     */
    public static Activity activity;

    public static void initialize(Activity activity) {
        HyprMX.activity = activity;
        System.out.println("HyprMX stand-in: initialize " + activity);
    }
}
