/*
 * Plays the tap sound on every click, then passes the slot and its item slot to the callback if
 * one is set; with a null callback a tap only makes the sound.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class EquipSlotClickListener extends TapClickListener {
    final EquipSlot owner;

    EquipSlotClickListener(EquipSlot owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {

        AppHolder.app.getSoundManager().playSound(SoundEvent.ui_button_tap.getAssetPath());
        if (owner.callback != null) {
            owner.callback.accept(owner, owner.hero);
        }
    }
}
