/*
 * Handles taps on a merchant slot: it plays the tap sound, then opens an ItemDetailDialog for the
 * item the slot currently shows. The dialog receives a MerchantBuyCallback, which leads back to
 * MerchantPanel.buyItem.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.herocard.ItemDetailDialog;
import com.prirevik.dragonslayer.herocard.ItemDetailWidget;
import com.prirevik.dragonslayer.ui.TapClickListener;

class MerchantSlotClickListener extends TapClickListener {
    final MerchantSlotAdapter adapter;
    final ItemDetailWidget slot;

    MerchantSlotClickListener(MerchantSlotAdapter adapter, ItemDetailWidget slot) {
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public void onClick(InputEvent event) {
        AppHolder.app.getSoundManager().playSound(SoundEvent.ui_button_tap.getAssetPath());
        // The item is read from the slot at click time, so a reused slot opens whatever item
        // bindView last gave it.
        ItemDetailDialog dialog = new ItemDetailDialog(this.slot.getItem(), new MerchantBuyCallback(this));
        dialog.show();
    }
}
