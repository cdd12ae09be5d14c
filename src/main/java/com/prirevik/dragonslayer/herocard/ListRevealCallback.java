package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.ui.effects.ChestOpenListener;

/**
 * Runs the dialog's reveal task when the chest is opened
 */
class ListRevealCallback implements ChestOpenListener {
    /**
     * Dialog whose reveal task runs when the chest opens.
     */
    final LootDialog dialog;

    ListRevealCallback(LootDialog p) {
        dialog = p;
    }
    
    /**
     * Starts the reveal chain for a multi-entry chest.
     */
    @Override   
    public void onChestOpened() {
        dialog.revealTask.run();
    }
}
