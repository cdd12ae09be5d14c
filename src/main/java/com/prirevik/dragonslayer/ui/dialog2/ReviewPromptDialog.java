/*
 * Yes/no dialog asking the player to rate the app, with ReviewPromptListener handling the answer.
 * scheduleReviewPrompt posts a ReviewPromptTimer to the libGDX main loop instead of showing the
 * dialog immediately.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.text.TextKeys;

public class ReviewPromptDialog extends TwoButtonDialog {

    public ReviewPromptDialog() {
        super("", false);
        setButton1Text(TextKeys.yes);
        setButton2Text(TextKeys.no);
        setMessage(TextKeys.rateAppInfo);
        setCallback(new ReviewPromptListener(this));
    }

    public void scheduleReviewPrompt() {
        Gdx.app.postRunnable(new ReviewPromptTimer(this));
    }

}
