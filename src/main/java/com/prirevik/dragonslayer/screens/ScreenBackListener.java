/*
 * Dialog callback that pops the current screen from the screen manager whatever choice the dialog
 * reports; the stored battle screen is not used here.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

class ScreenBackListener implements ChoiceCallback {

    final BattleScreen screen;

    ScreenBackListener(BattleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onChoice(DialogResult result) {
        AppHolder.app.getScreenManager().popScreen();
    }
}
