/*
 * Guides the player from the main menu into a first crypt attack as a chain of counter values 0 to
 * 7. handleEvent advances the shared Counter on screen views, hero lineup changes and taps on
 * dialog messages. collectMessages and addHighlights read the same value to show a prompt and
 * point at the matching button. Most prompts also require a nonzero guild time in the global
 * player state and the expected current screen. The lineup step is skipped when
 * IntroTutorial2.getFirstUnmetHeroIndex returns a negative value as the attack request screen
 * opens.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.CryptAttackRequest;
import com.prirevik.dragonslayer.screens.CryptAttackScreen;
import com.prirevik.dragonslayer.screens.CryptScreen;
import com.prirevik.dragonslayer.screens.MainMenuScreen;

import java.util.List;
import java.util.Map;

@SuppressWarnings("javadoc")
class CryptTutorial extends TutorialStep {

    private static final String DIALOG_2 = "DIALOG_2";
    private static final String DIALOG_1 = "DIALOG_1";
    private static final String PICK_LINEUP = "PICK_LINEUP";
    private static final String TAP_OPPONENT = "TAP_OPPONENT";
    private static final String TAP_FIGHT = "TAP_FIGHT";
    private static final String TAP_CRYPT = "TAP_CRYPT";

    /**
     * NOT_STARTED waits for the main menu, and the two dialog steps advance only by tapping their
     * tap-to-continue message.
     */
    private static final int NOT_STARTED = 0;
    private static final int MAIN_SCREEN_TAP_CRYPT = 1;
    private static final int CRYPT_SCREEN_DIALOG_1 = 2;
    private static final int CRYPT_SCREEN_DIALOG_2 = 3;
    private static final int CRYPT_SCREEN_TAP_OPPONENT = 4;
    private static final int ATTACK_REQUEST_PICK_LINEUP = 5;
    private static final int ATTACK_REQUEST_TAP_FIGHT = 6;
    private static final int CRYPT_SCREEN_COMPLETE = 7;

    @Override
    public void handleEvent(DataStore<?> dataStore, Counter counter, TutorialEvent e, Map<TutorialParamKey, Object> params) {
        // Read once, so one event moves at most one step even though several checks follow.
        int step = counter.getCurrent();
        switch (e) {
            case VIEW_SCREEN:
                BaseScreen2 screen = (BaseScreen2) params.get(TutorialParamKey.SCREEN);
                // Starts only on the main menu and only when isCryptRaidAvailable passes;
                // otherwise the check repeats on later main menu views.
                if (step == NOT_STARTED && screen instanceof MainMenuScreen && isCryptRaidAvailable(dataStore)) {
                    updateProgress(dataStore, counter, MAIN_SCREEN_TAP_CRYPT);
                }
                if (step == MAIN_SCREEN_TAP_CRYPT && screen instanceof CryptScreen) {
                    updateProgress(dataStore, counter, CRYPT_SCREEN_DIALOG_1);
                }
                if (step == CRYPT_SCREEN_TAP_OPPONENT && screen instanceof CryptAttackRequest) {
                    // A non-negative index leads to the lineup step first, while a negative one
                    // goes straight to the fight prompt.
                    if (IntroTutorial2.getFirstUnmetHeroIndex() >= 0) {  
                        updateProgress(dataStore, counter, ATTACK_REQUEST_PICK_LINEUP);
                    } else {
                        updateProgress(dataStore, counter, ATTACK_REQUEST_TAP_FIGHT);
                    }
                }               
                if (step == ATTACK_REQUEST_TAP_FIGHT && screen instanceof CryptAttackScreen) {
                    updateProgress(dataStore, counter, CRYPT_SCREEN_COMPLETE);
                }
                break;
            case HERO_LINEUP_CHANGE:
                // The lineup event is checked against the current screen from the global screen
                // manager instead of a screen parameter.
                BaseScreen2 currScreen = AppHolder.app.getScreenManager().getCurrentScreen();
                // Leaves the lineup step once getFirstUnmetHeroIndex returns a negative value
                // after a lineup change.
                if (step == ATTACK_REQUEST_PICK_LINEUP && currScreen instanceof CryptAttackRequest && IntroTutorial2.getFirstUnmetHeroIndex() < 0) {
                    updateProgress(dataStore, counter, ATTACK_REQUEST_TAP_FIGHT);
                }
                break;
            case GENERIC_TAP_TO_CONTINUE:
                switch (step) {
                    case CRYPT_SCREEN_DIALOG_1:
                        updateProgress(dataStore, counter, CRYPT_SCREEN_DIALOG_2);
                        break;
                    case CRYPT_SCREEN_DIALOG_2:
                        updateProgress(dataStore, counter, CRYPT_SCREEN_TAP_OPPONENT);
                        break;
                    default:
                        break;
                }
            // Also reached after the inner switch above, and it only breaks.
            default:
                break;
        }
    }

    /**
     * Needs both a positive guild time in this dataStore and the CRYPT_RAID unlock; a time of zero
     * or less returns false before the unlock lookup.
     */
    private boolean isCryptRaidAvailable(DataStore<?> dataStore) {
        if (dataStore.getGuildTime() <= 0) {
            return false;
        }

        return UnlockStats.isUnlocked(Unlockable.CRYPT_RAID, dataStore);
    }

    @Override
    public void collectMessages(DataStore<?> dataStore, Counter counter, List<TutorialMessage> messages) {
        int step = counter.getCurrent();
        switch (step) {
            case MAIN_SCREEN_TAP_CRYPT:
                if (hasPlayerProgress() && isCurrentScreen(MainMenuScreen.class) && !isScreenReady()) {
                    addMessage(messages, TAP_CRYPT);
                }
                break;
            case CRYPT_SCREEN_DIALOG_1:
                if (hasPlayerProgress() && !isScreenReady()) {
                    addMessage(messages, DIALOG_1, MessageStyle.TAP_TO_CONTINUE);
                }
                break;
            case CRYPT_SCREEN_DIALOG_2:
                if (hasPlayerProgress() && !isScreenReady()) {
                    addMessage(messages, DIALOG_2, MessageStyle.TAP_TO_CONTINUE);
                    // The first dialog stays visible, but de-emphasised, under the second.
                    addMessage(messages, DIALOG_1, MessageStyle.DEEMPHASISED);
                }
                break;
            case CRYPT_SCREEN_TAP_OPPONENT:
                if (hasPlayerProgress() && isCurrentScreen(CryptScreen.class) && !isScreenReady() && !isDropDownOpen()) {
                    // The opponent prompt appears only once the recommended button actor is
                    // present to tap.
                    if (hasTutorialActor(TutorialTarget.CRYPT_SCREEN_RECOMENDED_BUTTON.name())) {
                        addMessage(messages, TAP_OPPONENT);
                    }
                }
                break;
            case ATTACK_REQUEST_PICK_LINEUP:
                if (hasPlayerProgress() && isCurrentScreen(CryptAttackRequest.class) && !isScreenReady() && !isDropDownOpen()) {
                    addMessage(messages, PICK_LINEUP);
                }
                break;
            case ATTACK_REQUEST_TAP_FIGHT:
                if (hasPlayerProgress() && isCurrentScreen(CryptAttackRequest.class) && !isScreenReady()) {
                    addMessage(messages, TAP_FIGHT);
                }
                break;
        }
    }

    private boolean hasPlayerProgress() {
        // Reads guild time from the global player state rather than a dataStore argument; any
        // nonzero value counts, including a negative one.
        return AppHolder.app.getPlayerState().getGuildTime() != 0;
    }

    @Override
    public void addHighlights(DataStore<?> dataStore, Counter counter, List<TutorialHint> hints) {
        int step = counter.getCurrent();
        switch (step) {
            case MAIN_SCREEN_TAP_CRYPT:
                if (hasPlayerProgress() && isCurrentScreen(MainMenuScreen.class) && !isScreenReady()) {
                    hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.MAIN_SCREEN_CRYPT_BUTTON, ""));
                }
                break;
            case CRYPT_SCREEN_TAP_OPPONENT:
                if (hasPlayerProgress() && isCurrentScreen(CryptScreen.class) && !isScreenReady() && !isDropDownOpen()) {
                    hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.CRYPT_SCREEN_RECOMENDED_BUTTON, ""));
                }
                break;
            case ATTACK_REQUEST_PICK_LINEUP:
                if (hasPlayerProgress() && isCurrentScreen(CryptAttackRequest.class)) {
                    // The variant is the index from getFirstUnmetHeroIndex, read fresh on each
                    // call; unlike the other steps, this hint does not check isScreenReady.
                    hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_LIST_VIEW_HERO, "").withVariant(IntroTutorial2.getFirstUnmetHeroIndex()));
                }
                break;
            case ATTACK_REQUEST_TAP_FIGHT:
                if (hasPlayerProgress() && isCurrentScreen(CryptAttackRequest.class) && !isScreenReady()) {
                    hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_CHOOSER_FIGHT_BUTTON, ""));
                }
                break;
        }
    }

    @Override
    public TutorialType getScreenType() {
        return TutorialType.CRYPT;
    }

    @Override
    public int getStepCount() {
        return 1;
    }

       @Override
    public void reset() {

    }
   @Override
    public boolean matchesCondition(DataStore<?> dataStore, Counter counter, TutorialRestriction restriction) {
        int step = counter.getCurrent();
        switch (restriction) {
            case MAIN_SCREEN_START_SCROLLED_RIGHT:
                // Only this restriction is handled, true at the tap-crypt step with player
                // progress; every other restriction returns false.
                return step == MAIN_SCREEN_TAP_CRYPT && hasPlayerProgress();
        }
        return false;
    }
    
    @Override
    public int getTargetCount() {
        // Equals CRYPT_SCREEN_COMPLETE, the last value handleEvent sets.
        return 7;
    }
}
