/*
 * Repeats panel.raid with the stored count, so all of raid's checks run again.
 */
package com.prirevik.dragonslayer.screens;

class RaidResultRunnable implements Runnable {
    final RaidResultCallback callback;

    RaidResultRunnable(RaidResultCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.panel.raid(this.callback.raidCount);
    }
}
