/*
 * When the HyprMX adapter reports it is ready, hands that adapter to the owner's tracking manager,
 * and skips the step while no tracking manager exists.
 */
package com.obrorio.android;

import com.obrorio.android.hyprmx.HyprMxAdapter;

final class HyprMxListener implements HyprMxAdapter.Listener {
    private ObrorioController owner;

    HyprMxListener(ObrorioController owner) {
        this.owner = owner;
    }

    @Override
    public final void onReady() {
        if (this.owner.trackingManager != null) {
            this.owner.trackingManager.setHyprMxAdapter(this.owner.hyprMxAdapter);
        }
    }
}
