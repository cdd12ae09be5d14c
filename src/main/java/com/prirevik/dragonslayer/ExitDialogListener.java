/*
 * Handles the exit dialog's choice. The first button restarts the session from scratch, cancel
 * exits the application, and any other result does nothing.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

class ExitDialogListener implements ChoiceCallback {
    
    final GameContext game;

    ExitDialogListener(GameContext game) {
        this.game = game;
    }

    @Override
    public void onChoice(DialogResult result) {
        switch (result) {
        case BUTTON_1:
            this.game.restartSession(0L, null);
            return;
        case CANCEL:
            Gdx.app.exit();
            return;
        default:
        }
    }
}
