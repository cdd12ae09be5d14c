/*
 * Answer handler for the tutorial help dialog. Button 2 asks the server listener to send a support
 * email. The email carries the player id, the tutorial subject and address from the support link
 * data, and the player's language code. Nothing is sent when there is no server listener. Button 1
 * does nothing in normal builds. In developer builds it opens a Yes/No prompt whose answer goes to
 * SkipTutorialConfirmCallback.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.BuildType;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.game.data.misc.SupportLinkKey;
import com.prirevik.dragonslayer.game.data.misc.SupportLinkStats;
import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;
import com.prirevik.dragonslayer.ui.dialog2.TwoButtonDialog;

final class TutorialDevSupportCallback implements ChoiceCallback {

    @Override
    public void onChoice(DialogResult result) {
        GameContext app = AppHolder.app;

        if (result == DialogResult.BUTTON_2) {
            if (app.getServerListener() != null) {
                app.getServerListener().sendSupportEmail(String.valueOf(app.getPlayerState().getId()),
                        SupportLinkStats.getLink(SupportLinkKey.TUTORIAL_EMAIL_SUBJECT), SupportLinkStats.getLink(SupportLinkKey.TUTORIAL_EMAIL_ADDRESS), app
                        .getPlayerState().getLanguage().getCode());
            }
        } else if (result == DialogResult.BUTTON_1 && GameConfig.buildType == BuildType.DEVELOPER) {
            // Uses literal English strings rather than text keys; only developer builds reach this
            // prompt.
            TwoButtonDialog draftDialog = new TwoButtonDialog();
            draftDialog.setButton1Text("No");
            draftDialog.setButton2Text("Yes");
            draftDialog.setMessage("Dev Mode! Skip Tutorial?");
            draftDialog.setCallback(new SkipTutorialConfirmCallback(this));
            draftDialog.show();
        }

    }
}
