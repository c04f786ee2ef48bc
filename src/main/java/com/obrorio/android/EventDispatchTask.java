/*
 * Finishes setting up one event record on the shared thread pool. It gives the record its data,
 * the controller's offer loader, client info, response handler and rewards manager, plus the
 * config for the event's name. It then adds the record to the controller's weak event cache.
 */
package com.obrorio.android;

import com.obrorio.android.event.EventRecord;

import org.json.JSONObject;

final class EventDispatchTask implements Runnable {
    private ObrorioController owner;
    private EventRecord event;
    private JSONObject eventData;
    private String eventName;

    EventDispatchTask(ObrorioController owner, EventRecord event, JSONObject eventData, String eventName) {
        this.owner = owner;
        this.event = event;
        this.eventData = eventData;
        this.eventName = eventName;
    }

    @Override
    public final void run() {
        this.event.initialize(this.eventData, this.owner.offerLoader, this.owner.clientInfo, this.owner.responseHandler, this.owner.configProvider.getEventConfig(this.eventName, this.owner.trackingManager), this.owner.rewardsManager);
        this.owner.cacheEvent(this.event);
    }
}
