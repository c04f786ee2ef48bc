/*
 * When run, initializes the owner's AdColony adapter, reading the owner's field at run time rather
 * than at construction.
 */
package com.obrorio.android;

final class AdColonyInitTask implements Runnable {
    private ObrorioController owner;

    AdColonyInitTask(ObrorioController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.adColonyAdapter.init();
    }
}
