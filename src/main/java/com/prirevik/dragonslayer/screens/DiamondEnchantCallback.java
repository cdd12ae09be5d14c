package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.ui.dialog2.ConfirmCallback;

/** Starts the diamond enchant once the purchase is confirmed */
class DiamondEnchantCallback implements ConfirmCallback {
    final DiamondEnchantListener parent;

    DiamondEnchantCallback(DiamondEnchantListener parent) {
        this.parent = parent;
    }
    @Override public void onConfirm() {
        // Runs only after the player confirms the diamond cost.
        this.parent.panel.onEnchant(this.parent.button, true);
    }
}
