/*
 * Holds the context and the EventQueue it was given, with no behaviour beyond keeping them.
 */
package com.obrorio.android.queue;

import android.content.Context;

public final class EventManager {
    private Context context;
    private EventQueue eventQueue;

    public EventManager(Context context, EventQueue eventQueue) {
        this.context = context;
        this.eventQueue = eventQueue;
    }
}
