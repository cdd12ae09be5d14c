/*
 * Event listener that pauses the battle on its screen whenever a PhaseStartAction arrives;
 * PhaseEndListener does the matching resume.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.PhaseStartAction;

class PhaseStartListener implements EventListener2<PhaseStartAction> {

    final BattleScreen screen;

    PhaseStartListener(BattleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(PhaseStartAction action) {
        screen.pauseBattle();
    }
}
