package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.ui.TapClickListener;

/**
 * This class fires the {@link ItemEquipCallback} when the equip button in the {@link EquipItemDialog} is clicked and
 * closes the dialog.
 */
class EquipClickListener extends TapClickListener {
    /**
     * The dialog closed after each click.
     */
    final EquipItemDialog owner;
    /**
     * May be null, in which case clicking only closes the dialog.
     */
    final ItemEquipCallback callback;

    /** The item being equipped */
    final ItemType item;

    EquipClickListener(EquipItemDialog p, ItemEquipCallback c, ItemType i) {
        owner = p;
        callback = c;
        item = i;
    }

    /**
     * The callback runs before close, so it still sees the dialog open.
     */
    @Override
    public void onClick(InputEvent arg0) {
        if (callback != null) {
            callback.onEquip(item);
        }
        owner.close();
    }
}
