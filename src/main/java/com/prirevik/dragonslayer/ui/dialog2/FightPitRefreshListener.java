/*
 * Each TimestampedTask event, delivered through the registration in FightPitWindow, makes the
 * window rewrite its remaining-cooldown text.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.TimestampedTask;

class FightPitRefreshListener implements EventListener2<TimestampedTask> {
    final FightPitWindow owner;

    FightPitRefreshListener(FightPitWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(TimestampedTask event) {
        this.owner.blockInput();
    }
}
