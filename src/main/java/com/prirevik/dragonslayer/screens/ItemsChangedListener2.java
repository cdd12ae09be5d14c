/*
 * Item-change listener for ItemMgmtScreen. On a RepeatActionTask for ProfileField.ITEMS, it clears
 * the detail view if the selected item ran out, then re-feeds the filter grid with the current
 * item keys.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.entity.ProfileField;

import java.util.Map;

class ItemsChangedListener2 implements EventListener2<RepeatActionTask>
{
    ItemsChangedListener2(final ItemMgmtScreen screen)
    {
        this.screen = screen;
    }
    
    @Override
    public void onEvent(final RepeatActionTask event)
    {
        if (event.getAction() == ProfileField.ITEMS)
        {
            // Example: when the selected type's count drops to 0, the container's children are
            // removed while selectedItemType keeps its value.
            if (this.screen.selectedItemType != null && this.screen.inventory.getItemCount(this.screen.selectedItemType) == 0)
            {
                this.screen.itemContainer.clearChildren();
            }
            final Iterable<Map.Entry<ItemType, Integer>> inventoryCopy = this.screen.inventory.getItemEntries();
            // A null entry list leaves the grid's current items in place.
            if (inventoryCopy != null)
            {
                final ItemKeyIterable keySet = new ItemKeyIterable(inventoryCopy);
                this.screen.itemFilter.setItems(keySet);
            }
        }
    }
    
    final ItemMgmtScreen screen;
}
