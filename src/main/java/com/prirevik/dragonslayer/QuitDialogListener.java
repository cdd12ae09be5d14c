/*
 * Handles the quit dialog's choice and then exits the application. With the first button, a soft
 * update launches the update for packageName. Otherwise the store is opened with message.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

class QuitDialogListener implements ChoiceCallback {
    
    final GameContext game;
    final boolean softUpdate;
    final String packageName;
    final String message;

    QuitDialogListener(GameContext game, boolean softUpdate, String packageName, String message) {
        this.game = game;
        this.softUpdate = softUpdate;
        this.packageName = packageName;
        this.message = message;
    }

    @Override
    public void onChoice(DialogResult result) {
        switch (result) {
        case BUTTON_1:
            if (this.softUpdate) {
                this.game.launchUpdate(this.packageName, true);
                // This break skips the store call, so only one of launchUpdate or openStore runs
                // before the exit.
                break;
            }

            this.game.serverListener.openStore(this.message);
            break;
        default:
        }

        // the application closes whichever button was chosen
        Gdx.app.exit();
    }
}
