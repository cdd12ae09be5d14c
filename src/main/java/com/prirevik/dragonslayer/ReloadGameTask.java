/*
 * Restarts the game held by the DeferredReloadTask that created it, once posted to the application
 * thread.
 */
package com.prirevik.dragonslayer;

class ReloadGameTask implements Runnable {
    final DeferredReloadTask owner;

    ReloadGameTask(DeferredReloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.restart();
    }
}
