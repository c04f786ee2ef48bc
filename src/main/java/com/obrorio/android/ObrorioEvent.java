/*
 * A public handle for an EventRecord that registers itself as the record's parent on construction.
 */
package com.obrorio.android;

import com.obrorio.android.event.EventRecord;

public final class ObrorioEvent {
    final EventRecord record;

    ObrorioEvent(EventRecord record) {
        this.record = record;
        record.setParent(this);
    }
}
