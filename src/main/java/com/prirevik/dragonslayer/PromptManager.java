/*
 * Answers the checks that decide whether the review prompt may be shown, reading the player state
 * and the current screen through AppHolder.app. showPrompt itself does no checking, so callers
 * combine isEligible, isBlocked, isShowing and isPastStage before calling it.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.ResponseCode;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.ReviewPromptDialog;

/**
 * Offers the app review prompt after a won battle, as long as the player has not answered it.
 */
public class PromptManager {

    /** Only a player who has not answered the review prompt yet is asked. */
    public boolean isEligible() {
        return AppHolder.app.getPlayerState().getSettings() == ResponseCode.NO_RESPONSE;
    }

    /** Another dialog in progress keeps the prompt back. */
    public boolean isBlocked() {
        return AppHolder.app.isDisplayingDialog();
    }

    public boolean isShowing() {
        BaseScreen2 screen = AppHolder.app.getScreenManager().getCurrentScreen();
        // With no current screen, the prompt is reported as not showing.
        if (screen != null) {
            // Scans the open windows of the current screen so that a prompt already on screen is
            // detected.
            for (BaseModalWindow window : screen.getWindows()) {
                if (window instanceof ReviewPromptDialog) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True once the normal campaign chapter with this index is open to the player. */
    public boolean isPastStage(int chapter) {
        return CampaignManager.isUnlocked(AppHolder.app.getPlayerState(), CampaignDifficulty.NORMAL, chapter, 0);
    }

    public void showPrompt() {
        new ReviewPromptDialog().scheduleReviewPrompt();
    }
}
