/*
 * Handles the server error dialog's choice, using errorMessage to decide what the first button
 * does.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

class ServerErrorListener implements ChoiceCallback {
    
    final GameContext game;
    final String errorMessage;

    ServerErrorListener(GameContext game, String errorMessage) {
        this.game = game;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onChoice(DialogResult result) {
        switch (result) {
        case BUTTON_1:
            // With no errorMessage, the first button restarts the session. With one, the message
            // is opened as a link and then the application exits.
            if (this.errorMessage == null) {
                this.game.restartSession(0L, null);
                return;
            }

            ActionRouter.openLink(this.errorMessage, "serverDown");
            Gdx.app.exit();
            return;
        // Cancel exits at once, and any other result does nothing.
        case CANCEL:
            Gdx.app.exit();
            return;
        default:
        }
    }
}
