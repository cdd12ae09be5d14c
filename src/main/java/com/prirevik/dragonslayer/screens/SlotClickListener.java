/*
 * Passes a tap on an item slot to the carousel's tryEquip, with the slot and hero that were
 * captured when the listener was created. Both are final, so the listener keeps targeting that
 * hero and slot.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.ui.TapClickListener;

/** Forwards a click on an item slot to the carousel */
class SlotClickListener extends TapClickListener {
    final HeroCarousel outer;
    final ItemSlot slot;
    final UnitStatBlock item;

    SlotClickListener(HeroCarousel outer, ItemSlot slot, UnitStatBlock item) {
        this.outer = outer;
        this.slot = slot;
        this.item = item;
    }
    @Override public void onClick(InputEvent event) {
        this.outer.tryEquip(this.slot, this.item);
    }
}
