/*
 * On each RepeatActionTask, flags the panel for a widget and label update and starts the cost
 * bar's animation toward its target value.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;

class MerchantPurchaseListener implements EventListener2<RepeatActionTask> {
    final MerchantPanel panel;
    final MerchantScreen owner;

    MerchantPurchaseListener(MerchantPanel panel, MerchantScreen owner) {
        this.panel = panel;
        this.owner = owner;
    }

    @Override
    public void onEvent(RepeatActionTask event) {
        this.panel.markDirty();
        this.panel.costDisplay.animateToTarget();
    }

}
