/*
 * Dialog callback for the lineup-not-full prompt that starts the fight through the listener's
 * screen, and only when the second button is pressed.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

class ConfirmDialogListener implements ChoiceCallback {
    final FightButtonListener listener;

    ConfirmDialogListener(FightButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChoice(DialogResult result) {
        if (result == DialogResult.BUTTON_2) {
            listener.screen.onFightStart();
        }
    }
}
