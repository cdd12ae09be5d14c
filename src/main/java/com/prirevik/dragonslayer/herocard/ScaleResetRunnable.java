/*
 * Last step of RewardLayout's bounce sequence; it calls startOpen(0) on the chest widget.
 */
package com.prirevik.dragonslayer.herocard;

class ScaleResetRunnable implements Runnable {
    final RewardLayout owner;

    ScaleResetRunnable(RewardLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.rewardItem.startOpen(0);
    }
}
