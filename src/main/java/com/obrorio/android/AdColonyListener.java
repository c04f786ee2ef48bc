/*
 * When the AdColony adapter reports it is ready, hands that adapter to the owner's tracking
 * manager, and skips the step while no tracking manager exists.
 */
package com.obrorio.android;

import com.obrorio.android.adcolony.AdColonyAdapter;

final class AdColonyListener implements AdColonyAdapter.Listener {
    private ObrorioController owner;

    AdColonyListener(ObrorioController owner) {
        this.owner = owner;
    }

    @Override
    public final void onReady() {
        if (this.owner.trackingManager != null) {
            this.owner.trackingManager.setAdColonyAdapter(this.owner.adColonyAdapter);
        }
    }
}
