package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.ui.effects.ChestOpenListener;

/**
 * Runs the dialog's reveal task when the chest is opened
 */
class SingleRevealCallback implements ChestOpenListener {
    /**
     * Dialog whose reveal task runs when the chest opens.
     */
    final LootDialog dialog;

    SingleRevealCallback(LootDialog p) {
        dialog = p;
    }
    
    /**
     * Starts the reveal for a single-entry chest.
     */
    @Override
    public void onChestOpened() {
        dialog.revealTask.run();
    }
}
