/*
 * When run, initializes the owner's HyprMX adapter, reading the owner's field at run time rather
 * than at construction.
 */
package com.obrorio.android;

final class HyprMxInitTask implements Runnable {
    private ObrorioController owner;

    HyprMxInitTask(ObrorioController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.hyprMxAdapter.init();
    }
}
