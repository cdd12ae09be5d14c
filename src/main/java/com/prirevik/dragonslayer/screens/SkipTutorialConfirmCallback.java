/*
 * Answer handler for the developer skip-tutorial prompt. Choosing the second button, labelled Yes
 * by the caller, calls TutorialHelper.showIntro; any other result does nothing.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

class SkipTutorialConfirmCallback implements ChoiceCallback {

    SkipTutorialConfirmCallback(TutorialDevSupportCallback cb) {
        parent = cb;
    }

    @Override
    public void onChoice(DialogResult result) {
        if (result == DialogResult.BUTTON_2) {
            TutorialHelper.showIntro();
        }
    }

    final TutorialDevSupportCallback parent;
}
