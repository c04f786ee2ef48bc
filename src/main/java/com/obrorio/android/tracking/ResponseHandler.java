/*
 * Keeps the EventSender it is given and has no methods beyond its constructor.
 */
package com.obrorio.android.tracking;

import com.obrorio.android.EventSender;

public final class ResponseHandler {
    private EventSender eventSender;

    public ResponseHandler(EventSender eventSender) {
        this.eventSender = eventSender;
    }
}
