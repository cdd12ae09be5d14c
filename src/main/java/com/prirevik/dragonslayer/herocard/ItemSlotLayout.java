/*
 * Background table for the item detail dialog. After its normal layout, it pins the dialog's item
 * card near its top-left corner, outside the cell grid.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.Equippable;

class ItemSlotLayout extends ScaledBackgroundTable {

    final ItemDetailDialog dialog;
    final Equippable item;
    
    /**
     * The card is a square, 55dp on each side.
     */
    private float iconSize = UiUtils.scaleDp(55);
    
    ItemSlotLayout(ItemDetailDialog dialog, Equippable item) {
        this.dialog = dialog;
        this.item = item;
    }
    
    // Places the item card at the top left, shifted less for long item names
    @Override
    public void layout() {
        
        super.layout();
        
        // Names of up to 30 characters use a -85dp left offset; longer names use -60dp.
        if (LocalizedStrings.getItemName(item.getItem()).length() <= 30) {
            // Setting the y position to the height minus the icon size makes the card's top flush
            // with the table's top.
            dialog.itemSlot.setBounds(UiUtils.scaleDp(-85), getHeight() - iconSize, iconSize, iconSize);
        } else {
            dialog.itemSlot.setBounds(UiUtils.scaleDp(-60), getHeight() - iconSize, iconSize, iconSize);
            System.out.println("Bounds");
        }
        
    }
    
    
    
}
