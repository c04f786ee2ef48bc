/*
 * Loads offers for the app id held in the owner's session id store; if no app id has been set yet,
 * null reaches OfferLoader.load.
 */
package com.obrorio.android;

final class StartupTask implements Runnable {
    private ObrorioController owner;

    StartupTask(ObrorioController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.offerLoader.load(this.owner.configProvider.getSessionIdStore().getAppId());
    }
}
