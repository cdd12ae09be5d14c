/*
 * Event listener that, on each InventoryChangedEvent, rebuilds the source list of the
 * ItemInfoPanel it was created for by calling refresh on that panel's itemPanel.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.InventoryChangedEvent;

class RefreshListener implements EventListener2<InventoryChangedEvent> {

    final ItemInfoPanel panel;

    RefreshListener(ItemInfoPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onEvent(InventoryChangedEvent event) {
        panel.itemPanel.refresh();
    }

}
