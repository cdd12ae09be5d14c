/*
 * Handles the answer to the rating prompt. Yes issues REVIEW_APP and opens the store. No or cancel
 * issues NEVER_REVIEW, shows the settings screen and then opens a SupportScreen over it.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.GameCommandType;
import com.prirevik.dragonslayer.game.CommandHandler;
import com.prirevik.dragonslayer.screens.SettingsScreen;

class ReviewPromptListener implements ChoiceCallback {

    final ReviewPromptDialog dialog;

    ReviewPromptListener(ReviewPromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChoice(DialogResult result) {
        switch (result) {
            case BUTTON_1:
                // They said they would review the app, so do so
                CommandHandler.handleCommand(GameCommandType.REVIEW_APP, null, null, AppHolder.app.getPlayerState(), null, null);
                AppHolder.app.getServerListener().openStore(null);
                break;
            case BUTTON_2:
            case CANCEL:
                // Declined: push the settings screen and show the support screen.
                CommandHandler.handleCommand(GameCommandType.NEVER_REVIEW, null, null, AppHolder.app.getPlayerState(), null, null);
                AppHolder.app.getScreenManager().showScreen(new SettingsScreen());
                new SupportScreen().show();
                break;
        }
        // The dismiss sits outside the switch, so it runs for every result, including any that
        // match no case.
        dialog.dismiss(0, false);
    }

}
