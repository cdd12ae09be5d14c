/*
 * On an inventory change, schedules a full rebuild of the merchant list. If the panel is visible
 * at that moment, the screen also records the merchant view time.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.InventoryChangedEvent;

class MerchantRefreshListener implements EventListener2<InventoryChangedEvent> {
    final MerchantPanel panel;
    final MerchantScreen owner;

    MerchantRefreshListener(MerchantPanel panel, MerchantScreen owner) {
        this.panel = panel;
        this.owner = owner;
    }

    @Override
    public void onEvent(InventoryChangedEvent event) {
        this.panel.markListDirty();
        // The view time is saved only while the panel is visible, so a change that arrives while
        // the panel is hidden leaves the stored time alone.
        if (this.panel.isVisible()) {
            this.panel.owner.saveViewTime();
        }

    }
}
