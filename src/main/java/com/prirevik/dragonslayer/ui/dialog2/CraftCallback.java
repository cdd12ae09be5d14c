/*
 * Bridges the equip dialog back to the summary window. When an equip is reported, it equips the
 * gear type captured at click time onto the window's current hero, in the captured slot. It then
 * hands the outcome to onDone.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.herocard.ItemEquipCallback;

class CraftCallback implements ItemEquipCallback {
    final EquipClickHandler handler;
    final ItemType gear;
    final ItemSlot item;
    final CommandCallback onDone;

    CraftCallback(EquipClickHandler handler, ItemType gear, ItemSlot item, CommandCallback onDone) {
        this.handler = handler;
        this.gear = gear;
        this.item = item;
        this.onDone = onDone;
    }

    @Override
    public void onEquip(ItemType type) {
        handler.window.equipItem(gear, handler.window.hero, item, onDone);
    }
}
