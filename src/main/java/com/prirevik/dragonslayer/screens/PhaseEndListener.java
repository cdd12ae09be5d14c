/*
 * Event listener that resumes the battle on its screen whenever a NullResultAction arrives;
 * PhaseStartListener does the matching pause.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.NullResultAction;

class PhaseEndListener implements EventListener2<NullResultAction> {

    final BattleScreen screen;

    PhaseEndListener(BattleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(NullResultAction action) {
        screen.resumeBattle();
    }
}
