/*
 * Stops the currency bar's pulse for the currency that a repeat-action task names, and does
 * nothing when the screen has no bar.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.arena.CurrencyType;

class CurrencyChangeListener implements EventListener2<RepeatActionTask> {
    final BaseScreen handle;

    CurrencyChangeListener(BaseScreen screen) {
        this.handle = screen;
    }

    @Override
    public void onEvent(RepeatActionTask task) {
        // The case is picked by the task's action rather than by a CurrencyType, so each case maps
        // its action to a currency by hand.
        switch(task.getAction()) {
            case GOLD:
                if(this.handle.currencyBar != null) {
                    this.handle.currencyBar.stopCurrencyPulse(CurrencyType.GOLD);
                }
                break;
            case DIAMONDS:
                if(this.handle.currencyBar != null) {
                    this.handle.currencyBar.stopCurrencyPulse(CurrencyType.DIAMONDS);
                }
                break;
            // STAMINA and TEAM_LEVEL both stop the stamina pulse; any other action matches no case
            // and has no effect.
            case STAMINA:
            case TEAM_LEVEL:
                if(this.handle.currencyBar != null) {
                    this.handle.currencyBar.stopCurrencyPulse(CurrencyType.STAMINA);
                }
        }

    }
}
