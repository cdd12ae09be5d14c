/*
 * Callback for the gear-change confirmation from HeroCarousel.tryEquip. On confirm, the current
 * selection is discarded and the chosen hero's slot opens in the gear panel.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

class ReplaceGearConfirmListener implements ChoiceCallback {
    final HeroCarousel screen;
    final UnitStatBlock hero;
    final ItemSlot slot;

    ReplaceGearConfirmListener(HeroCarousel screen, UnitStatBlock hero, ItemSlot slot) {
        this.screen = screen;
        this.hero = hero;
        this.slot = slot;
    }

    @Override
    public void onChoice(DialogResult result) {
        if (result == DialogResult.BUTTON_2) {
            // Clearing first removes the old counts and stars before the new gear is shown. Cancel
            // keeps the current slot and selection untouched.
            this.screen.screen.clearSelection();
            this.screen.screen.gearPanel.show(this.hero, this.slot, 0.0F);
        }
    }
}
