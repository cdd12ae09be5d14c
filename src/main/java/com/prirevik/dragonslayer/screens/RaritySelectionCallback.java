/*
 * Applies a picked rarity: it stores the value, shows its enum name in the label, and refreshes
 * the grid so the filter and the cards use the new value.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.animtool.Callback;
import com.prirevik.dragonslayer.arena.Rarity;

class RaritySelectionCallback implements Callback<Rarity> {
    final RarityFilterScreen owner;

    RaritySelectionCallback(RarityFilterScreen owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Rarity rarity) {
        this.owner.selectedRarity = rarity;
        this.owner.rarityLabel.setText(this.owner.selectedRarity.name());
        this.owner.unitGrid.refreshItems();
        this.owner.unitGrid.invalidate();
    }
}
