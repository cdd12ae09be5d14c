package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.utils.Timer;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.screens.AttackScreen;
import com.prirevik.dragonslayer.screens.BaseScreen2;

/**
 * Shows the review prompt once no attack screen, quest reward window or narrator
 * is showing; otherwise it schedules itself again.
 */
public class ReviewPromptTimer extends Timer.Task {

    final ReviewPromptDialog owner;

    protected ReviewPromptTimer(ReviewPromptDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BaseScreen2 currentScreen = AppHolder.app.getScreenManager().getCurrentScreen();
        boolean hasSpecialWindow = false;
        // Any QuestRewardDialog on the current screen postpones the prompt.
        for (BaseModalWindow window : currentScreen.getWindows()) {
            if (window instanceof QuestRewardDialog) {
                hasSpecialWindow = true;
            }
        }
        // The tutorial is detected by an actor named NarratorView on the stage.
        boolean isTutorialPlaying = AppHolder.app.getStage().getRoot().findActor("NarratorView") != null;
        if (currentScreen instanceof AttackScreen || hasSpecialWindow || isTutorialPlaying) {
            // Repost this Timer
            UiUtils.runAfterDelay(this, 1.0f);
        } else {
            // Show the prompt
            owner.show(true);
        }
    }

}
