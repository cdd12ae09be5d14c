/*
 * Opens the store with no message when the reload dialog's first button is chosen. Any other
 * result does nothing here.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

class ReloadDialogListener implements ChoiceCallback {
    
    final GameContext game;

    ReloadDialogListener(GameContext game) {
        this.game = game;
    }

    @Override
    public void onChoice(DialogResult result) {
        switch (result) {
        case BUTTON_1:
            this.game.serverListener.openStore(null);
            return;
        default:
        }
    }
}
