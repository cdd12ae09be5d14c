/*
 * Deferred task that ChestRollListener hands to the hero asset loader; once run, it calls
 * awardRewards on the chest screen with the rolled results it captured.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.campaign.ChestResult;
import com.prirevik.dragonslayer.arena.ChestTier;

class ChestOpenRunnable implements Runnable {
    final ChestRollListener owner;
    final ChestTier chestType;
    final int rollCount;
    final ChestResult rewards;

    ChestOpenRunnable(ChestRollListener owner, ChestTier chestType, int rollCount, ChestResult rewards) {
        this.owner = owner;
        this.chestType = chestType;
        this.rollCount = rollCount;
        this.rewards = rewards;
    }

    @Override
    public void run() {
        // Reaches the screen through the listener's owner field.
        owner.owner.awardRewards(chestType, rollCount, rewards);
    }
}
