/*
 * Holds the Context, ClientInfo and EventManager given at construction, plus two ad adapters that
 * can be set later, each through its own setter. Nothing in the class reads these values back. The
 * adapter fields are volatile so that a value set on one thread is seen by another.
 */
package com.obrorio.android.tracking;

import android.content.Context;

import com.obrorio.android.adcolony.AdColonyAdapter;
import com.obrorio.android.hyprmx.HyprMxAdapter;
import com.obrorio.android.queue.EventManager;
import com.obrorio.android.storage.ClientInfo;

public final class TrackingManager {
    private Context context;
    private ClientInfo clientInfo;
    private EventManager eventManager;
    /**
     * Stays null until setAdColonyAdapter is called; hyprMxAdapter below is set the same way by
     * setHyprMxAdapter.
     */
    private volatile AdColonyAdapter adColonyAdapter;
    private volatile HyprMxAdapter hyprMxAdapter;

    public TrackingManager(Context context, ClientInfo clientInfo, EventManager eventManager) {
        this.context = context;
        this.clientInfo = clientInfo;
        this.eventManager = eventManager;
    }

    public void setAdColonyAdapter(AdColonyAdapter adColonyAdapter) {
        this.adColonyAdapter = adColonyAdapter;
    }

    public void setHyprMxAdapter(HyprMxAdapter hyprMxAdapter) {
        this.hyprMxAdapter = hyprMxAdapter;
    }
}
