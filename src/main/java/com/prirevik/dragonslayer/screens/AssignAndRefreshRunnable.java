/*
 * When run, stores the captured arena info as the challenger type on the owner's dispatcher and
 * then refreshes that dispatcher.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.ArenaInfo;

class AssignAndRefreshRunnable implements Runnable {

    final UnitEventListener owner;
    final ArenaInfo action;

    AssignAndRefreshRunnable(UnitEventListener owner, ArenaInfo action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        // The value is assigned before refresh so that the refresh already sees the new challenger
        // type.
        owner.dispatcher.challengerType = action;
        owner.dispatcher.refresh();
    }

}
