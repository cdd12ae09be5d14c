/*
 * Timer task that holds back a LevelUpPopup until the current screen is free. While it must wait,
 * each run reschedules the task through UiUtils.runAfterDelay with a delay of 1; otherwise it
 * shows the popup animated. LevelUpPopup.blockInput posts the first run.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.utils.Timer.Task;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.screens.AttackScreen;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class LevelUpCheckTask extends Task
{

    final LevelUpPopup popup;

    protected LevelUpCheckTask(LevelUpPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        BaseScreen2 screen = AppHolder.app.getScreenManager().getCurrentScreen();
        boolean hasQuestRewards = false;
        // Scans every open window, and a single matching dialog of either type is enough to make
        // the task wait.
        for(BaseModalWindow window: screen.getWindows()) {
            if(window instanceof QuestRewardDialog) {
                hasQuestRewards = true;
            }
            if(window instanceof RaidResultDialog) {
                hasQuestRewards = true;
            }
        }

        // Retry later while an attack screen, a reward dialog or the narrator is showing
        boolean narrator = AppHolder.app.getStage().getRoot().findActor("NarratorView") != null;
        if(screen instanceof AttackScreen || hasQuestRewards || narrator) {
            UiUtils.runAfterDelay(this, 1);
        } else {
            this.popup.show(true);
        }
    }
}
