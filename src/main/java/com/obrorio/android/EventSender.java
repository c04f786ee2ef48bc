/*
 * Holds the EventManager passed in by package code and declares no methods.
 */
package com.obrorio.android;

import com.obrorio.android.queue.EventManager;

public final class EventSender {
    private EventManager eventManager;

    EventSender(EventManager eventManager) {
        this.eventManager = eventManager;
    }
}
