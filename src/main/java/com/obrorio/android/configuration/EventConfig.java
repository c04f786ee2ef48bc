/*
 * Pairs an event name with the TrackingManager given at creation; both are set only in the
 * constructor.
 */
package com.obrorio.android.configuration;

import com.obrorio.android.tracking.TrackingManager;

public final class EventConfig {
    private String name;
    private TrackingManager trackingManager;

    public EventConfig(String name, TrackingManager trackingManager) {
        this.name = name;
        this.trackingManager = trackingManager;
    }
}
