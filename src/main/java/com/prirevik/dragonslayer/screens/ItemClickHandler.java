/*
 * Handles an item pick on the owning screen by granting one of that item through the debug
 * commands, then refreshing the filter bar.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.game.DebugCommands;
import com.prirevik.dragonslayer.herocard.ItemEventListener;

class ItemClickHandler extends ItemEventListener {
    final ItemFilterScreen parent;

    ItemClickHandler(ItemFilterScreen parent1) {
        parent = parent1;
    }

    @Override
    public void onItem(ItemType item) {
        // A null item skips both steps. The refresh runs only after the grant, so the bar is
        // rebuilt after the item is added.
        if (item != null) {
            DebugCommands.giveItem(item, 1);
            parent.filterBar.refresh();
        }
    }
}
