/*
 * Connects the item detail dialog back to the merchant panel: a chosen item travels through the
 * click listener's adapter to MerchantPanel.buyItem.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.entity.Equippable;
import com.prirevik.dragonslayer.herocard.ItemSelectListener2;

class MerchantBuyCallback implements ItemSelectListener2 {
    final MerchantSlotClickListener listener;

    MerchantBuyCallback(MerchantSlotClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemSelected(Equippable item) {
        // The boolean that buyItem returns is dropped here.
        this.listener.adapter.panel.buyItem(item);
    }
}
