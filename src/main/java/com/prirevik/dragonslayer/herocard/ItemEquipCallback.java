package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.arena.ItemType;

/**
 * Implemented by whoever should act when the equip button in an EquipItemDialog is clicked.
 */
public interface ItemEquipCallback {
    /** 
     * This is called when the user clicks the button to equip the item. 
     */
    void onEquip(ItemType item);
}
