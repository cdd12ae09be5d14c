/*
 * When an ingredient is picked in the crafting view, appends it to the chain after the position
 * held in slotCount, dropping deeper slots.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.herocard.ItemEquipCallback;

class CraftSelectCallback implements ItemEquipCallback {
	final CraftingSlot slot;

	CraftSelectCallback(CraftingSlot slot2) {
		slot = slot2;
	}

	@Override
	public void onEquip(ItemType type) {
		slot.chain2.addItem(type, slot.slotCount);
	}
}
