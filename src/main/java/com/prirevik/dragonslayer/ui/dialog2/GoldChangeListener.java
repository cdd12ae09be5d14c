/*
 * Refreshes the gear view's currency display when a repeated-action task reports a GOLD action.
 * Any other action is ignored, and so is GOLD while the gear view is null.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;

class GoldChangeListener implements EventListener2<RepeatActionTask> {
    final HeroSummaryWindow window;

    GoldChangeListener(HeroSummaryWindow window) {
        this.window = window;
    }

    @Override
    public void onEvent(RepeatActionTask task) {
        switch (task.getAction()) {
            case GOLD:
                if (window.heroGearView != null) {
                    window.heroGearView.refreshCurrency();
                }
                break;
            default:
                break;
        }
    }
}
