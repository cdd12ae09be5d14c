/*
 * Reacts to the RepeatActionTask events that EnchantingScreen's constructor registers it for. A
 * GOLD action refreshes the gear panel's buttons, and every other action is ignored.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;

class EnchantingGoldListener implements EventListener2<RepeatActionTask> {
    
    final EnchantingScreen screen;
    
    EnchantingGoldListener(EnchantingScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void onEvent(RepeatActionTask event) {
        switch (event.getAction()) {
            case GOLD:
                // While refreshSuspended is true, gold events leave the buttons as they are until
                // the screen clears the flag.
                if (!this.screen.refreshSuspended) {
                    this.screen.gearPanel.refreshButtons();
                }
            default:
                break;
        }
    }
}
