/*
 * Dialog callback that leaves the current screen by popping it from the screen manager, with the
 * same result for any dialog choice.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

class ScreenExitListener implements ChoiceCallback {

    final BattleScreen screen;

    ScreenExitListener(BattleScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onChoice(DialogResult result) {
        AppHolder.app.getScreenManager().popScreen();
    }
}
