/*
 * Opens the store with no message when the update dialog's first button is chosen. Any other
 * result does nothing.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

class UpdateDialogListener implements ChoiceCallback {
    
    final GameContext game;

    UpdateDialogListener(GameContext game) {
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
