/*
 * Reacts to a pick in the item filter grid by replacing the detail panel on the item screen.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.herocard.ItemDetailPanel;
import com.prirevik.dragonslayer.herocard.ItemEventListener;

class ItemSelectListener extends ItemEventListener
{
    ItemSelectListener(final ItemMgmtScreen itemMgmtScreen)
    {
        this.itemMgmtScreen = itemMgmtScreen;
    }
    
    @Override
    public void onItem(final ItemType type)
    {
        // The container is emptied first, so a null type leaves it blank. A non-null type builds a
        // new ItemDetailPanel each time, stored as itemDetail and shown in the container.
        this.itemMgmtScreen.itemContainer.setActor(null);
        this.itemMgmtScreen.selectedItemType = type;
        if (this.itemMgmtScreen.selectedItemType != null)
        {
            this.itemMgmtScreen.itemDetail = new ItemDetailPanel(type);
            this.itemMgmtScreen.itemContainer.setActor(this.itemMgmtScreen.itemDetail);
        }
    }
    
    final ItemMgmtScreen itemMgmtScreen;
}
