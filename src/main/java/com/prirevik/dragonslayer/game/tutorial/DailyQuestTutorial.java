/*
 * Walks the player through opening the side menu, opening daily quests and claiming a quest
 * reward, using counter values 0 to 6. handleEvent moves the shared Counter on screen views,
 * window show and hide events, the side menu opening and taps. collectMessages and addHighlights
 * use the same value to choose a prompt and a highlight. They switch between the menu button and
 * the daily quests entry depending on whether the drop-down is open. Starting, and the prompts
 * before the reward, depend on isDailyQuestUnlocked.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.DailyQuestsScreen;
import com.prirevik.dragonslayer.ui.dialog2.QuestRewardDialog;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.CampaignChooserScreen;
import com.prirevik.dragonslayer.screens.MainMenuScreen;
import com.prirevik.dragonslayer.ui.QuestHelper;

import java.util.List;
import java.util.Map;

class DailyQuestTutorial extends TutorialStep {

    private static final String FINAL_MSG_2 = "FINAL_MSG_2";
    private static final String FINAL_MSG_1 = "FINAL_MSG_1";
    private static final String CLAIM_REWARD = "CLAIM_REWARD";
    private static final String OPEN_DAILY_QUEST_MENU = "OPEN_DAILY_QUEST_MENU";
    private static final String OPEN_HUD_MENU = "OPEN_HUD_MENU";

    /**
     * From SHOW_REWARD_STAR there are two routes to COMPLETE: hiding the daily quests window skips
     * SHOW_QUEST_WINDOW, while tapping the message passes through it.
     */
    private static final int SHOW_MENU_BUTTON = 0;
    private static final int OPEN_MENU = 1;
    private static final int SHOW_DAILY_QUESTS = 2;
    private static final int CLAIM_QUEST_REWARD = 3;
    private static final int SHOW_REWARD_STAR = 4;
    private static final int SHOW_QUEST_WINDOW = 5;
    private static final int COMPLETE = 6;

    @Override
    public void handleEvent(DataStore<?> dataStore, Counter counter, TutorialEvent e, Map<TutorialParamKey, Object> params) {
        // Read once, so each event advances at most one step.
        int step = counter.getCurrent();
        switch (e) {
            case MODAL_WINDOW_SHOWN:
                BaseModalWindow window = (BaseModalWindow) params.get(TutorialParamKey.WINDOW);
                if (step == SHOW_DAILY_QUESTS && window instanceof DailyQuestsScreen && isDailyQuestUnlocked(dataStore)) {
                    updateProgress(dataStore, counter, CLAIM_QUEST_REWARD);
                }
                if (step == CLAIM_QUEST_REWARD && window instanceof QuestRewardDialog) {
                    updateProgress(dataStore, counter, SHOW_REWARD_STAR);
                }
                break;
            case VIEW_SCREEN:
                BaseScreen2 screen = (BaseScreen2) params.get(TutorialParamKey.SCREEN);
                // Either the main menu or the campaign chooser can start the tutorial.
                if (step == SHOW_MENU_BUTTON && (screen instanceof MainMenuScreen || screen instanceof CampaignChooserScreen) && isDailyQuestUnlocked(dataStore)) {
                    updateProgress(dataStore, counter, OPEN_MENU);
                }
                // At SHOW_QUEST_WINDOW, any screen view finishes the tutorial, whatever the
                // screen.
                if (step == SHOW_QUEST_WINDOW) {
                    updateProgress(dataStore, counter, COMPLETE);
                }
                break;
            case MODAL_WINDOW_HIDDEN:
                window = (BaseModalWindow) params.get(TutorialParamKey.WINDOW);
                if (step == SHOW_REWARD_STAR && window instanceof DailyQuestsScreen) {
                    updateProgress(dataStore, counter, COMPLETE);
                }
                break;
            case SIDE_MENU_OPENED:
                // Opening the side menu at OPEN_MENU advances without checking the unlock again.
                if (step == OPEN_MENU) {
                    updateProgress(dataStore, counter, SHOW_DAILY_QUESTS);
                }
                break;
            case GENERIC_TAP_TO_CONTINUE:
                switch (step) {
                    case SHOW_REWARD_STAR:
                        updateProgress(dataStore, counter, SHOW_QUEST_WINDOW);
                        break;
                    case SHOW_QUEST_WINDOW:
                        updateProgress(dataStore, counter, COMPLETE);
                        break;
                    default:
                        break;

                }
            // Also reached after the inner switch above, and it only breaks.
            default:
                break;
        }
    }

    private boolean isDailyQuestUnlocked(DataStore<?> dataStore) {
        // Delegates to QuestHelper with a fixed argument and this dataStore.
        return QuestHelper.isUnlocked(8, dataStore);
    }

    @Override
    public boolean matchesCondition(DataStore<?> dataStore, Counter counter, TutorialRestriction restriction) {
        int step = counter.getCurrent();
        switch (restriction) {

        }
        // The switch has no cases, so every restriction returns false.
        return false;
    }

    @Override
    public void collectMessages(DataStore<?> dataStore, Counter counter, List<TutorialMessage> messages) {
        int step = counter.getCurrent();
        switch (step) {
            case OPEN_MENU:
                // The menu prompt needs the menu button actor to exist and the drop-down to be
                // closed.
                if (isDailyQuestUnlocked(dataStore) && !isScreenReady() && !isDropDownOpen() && hasTutorialActor(TutorialTarget.BASE_MENU_BUTTON.name())) {
                    addMessage(messages, OPEN_HUD_MENU);
                }
                break;
            case SHOW_DAILY_QUESTS:
                // Shown only while the drop-down is open, where the daily quests entry can be
                // tapped.
                if (isDailyQuestUnlocked(dataStore) && !isScreenReady() && isDropDownOpen()) {
                    addMessage(messages, OPEN_DAILY_QUEST_MENU);
                }
                break;
            case CLAIM_QUEST_REWARD:
                if (isDailyQuestUnlocked(dataStore) && isFirstActorOf(DailyQuestsScreen.class)) {
                    addMessage(messages, CLAIM_REWARD);
                }
                break;
            case SHOW_REWARD_STAR:
                // Both final messages appear at their steps without conditions; taps on them are
                // handled in handleEvent.
                addMessage(messages, FINAL_MSG_1, MessageStyle.TAP_TO_CONTINUE);

                break;
            case SHOW_QUEST_WINDOW:
                addMessage(messages, FINAL_MSG_2, MessageStyle.TAP_TO_CONTINUE);
                break;
        }
    }

    @Override
    public void addHighlights(DataStore<?> dataStore, Counter counter, List<TutorialHint> hints) {
        int step = counter.getCurrent();
        switch (step) {
            case OPEN_MENU:
            // Both steps share one rule: point at the daily quests entry if the drop-down is open,
            // and otherwise at the menu button.
            case SHOW_DAILY_QUESTS:
                if (isDailyQuestUnlocked(dataStore) && !isScreenReady()) {
                    if (isDropDownOpen()) {
                        hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_DAILY_QUESTS_BUTTON, ""));
                    } else {
                        hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, ""));
                    }
                }
                break;
            case CLAIM_QUEST_REWARD:
                if (isDailyQuestUnlocked(dataStore)) {
                    if (isFirstActorOf(DailyQuestsScreen.class)) {
                        hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.DAILY_QUEST_WINDOW_CLAIM_REWARD, ""));
                    } else if (!isScreenReady()) {
                        if (isDropDownOpen()) {
                            hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_DAILY_QUESTS_BUTTON, ""));
                        } else {
                            hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, ""));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public TutorialType getScreenType() {
        return TutorialType.DAILY_QUEST;
    }

    @Override
    public int getStepCount() {
        return 1;
    }

    @Override
    public void reset() {

    }

   

    @Override
    public int getTargetCount() {
        // Equals COMPLETE, the last value handleEvent sets.
        return 6;
    }
}
