/*
 * Forwards the offer loader's loaded signal to the owner's rewards listener. The field is read
 * once into a local, so a change between the null check and the call cannot cause a null call.
 */
package com.obrorio.android;

import com.obrorio.android.offers.OfferLoader;
import com.obrorio.android.rewards.RewardsManager;

final class OfferLoaderListener implements OfferLoader.Listener {
    private ObrorioController owner;

    OfferLoaderListener(ObrorioController owner) {
        this.owner = owner;
    }

    @Override
    public final void onOffersLoaded() {
        RewardsManager.RewardsListener listener = this.owner.rewardsListener;
        if (listener != null) {
            listener.onRewardsReady();
        }
    }
}
