/*
 * Refreshes the claim state shown in the hero claim window's first grid cell (day 0) on every
 * IdleTimedAction event; HeroClaimWindow registers it.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.IdleTimedAction;

class ClaimRefreshListener implements EventListener2<IdleTimedAction> {
    final HeroClaimWindow screen;

    ClaimRefreshListener(HeroClaimWindow window) {
        this.screen = window;
    }

    @Override
    public void onEvent(IdleTimedAction event) {
        screen.updateHero(0);
    }
}
