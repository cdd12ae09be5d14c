/*
 * Reacts to a dialog choice: CANCEL exits the application, and BUTTON_1 restarts the session with
 * 0L and null. Any other result does nothing.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

class DialogButtonListener implements ChoiceCallback {
    final GameContext client;

    DialogButtonListener(GameContext context) {
        this.client = context;
    }

    @Override
    public void onChoice(DialogResult result) {
        switch(result) {
            case CANCEL:
                Gdx.app.exit();
                break;
            case BUTTON_1:
                this.client.restartSession(0L, null);
        }

    }
}
