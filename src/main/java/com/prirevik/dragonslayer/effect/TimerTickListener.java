/*
 * While the owner is visible, each scaled entity action stamps the current time and refreshes the
 * bars, which opens the 3-second window in which a damaged health bar shows.
 */
package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.ScaledEntityAction;

class TimerTickListener implements EventListener2<ScaledEntityAction> {
    final AbstractStatusEffectView owner;

    TimerTickListener(AbstractStatusEffectView owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(ScaledEntityAction event) {
        if(this.owner.visible) {
            this.owner.lastUpdateMillis = System.currentTimeMillis();
            this.owner.refreshBars();
        }

    }
}
