/*
 * Walks the player through a first Fight Pit battle as counter steps 0 to 6, where 6 is the target
 * count. handleEvent moves the step forward on screen views, lineup changes, hidden result dialogs
 * and taps. collectMessages and addHighlights read the same step and the current screen to decide
 * what to prompt. In this flow the player unlocks the pit on the main menu, opens the league
 * screen, picks an opponent and, when IntroTutorial2 reports an unmet hero, views that hero first
 * (step 3). The player then taps Fight, enters the arena attack screen and dismisses the outcome.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.screens.ArenaAttackScreen;
import com.prirevik.dragonslayer.screens.ArenaLeagueScreen;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.FightPitAttackTask;
import com.prirevik.dragonslayer.screens.MainMenuScreen;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.DefeatDialog;
import com.prirevik.dragonslayer.ui.dialog2.FightPitResultDialog;

import java.util.List;
import java.util.Map;

/**
 * Guides the player through a first Fight Pit battle.
 */
class FightPitTutorial extends TutorialStep {

    /**
     * Unlock state comes from UnlockStats for FIGHT_PIT, evaluated against this store.
     */
    private boolean isUnlocked(DataStore<?> playerData) {
        return UnlockStats.isUnlocked(Unlockable.FIGHT_PIT, playerData);
    }

    @Override
    public TutorialType getScreenType() {
        return TutorialType.FIGHT_PIT;
    }

    @Override
    public boolean matchesCondition(DataStore<?> store, Counter counter, TutorialRestriction restriction) {
        int step = counter.getCurrent();

        switch (restriction) {
            default:
                return false;
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public int getTargetCount() {
        return 6;
    }

    @Override
    public int getStepCount() {
        return 1;
    }

    @Override
    public void handleEvent(DataStore<?> store, Counter counter, TutorialEvent event, Map<TutorialParamKey, Object> params) {
        int step = counter.getCurrent();

        switch (event) {
        // Only counts at step 3 on FightPitAttackTask, and only once getFirstUnmetHeroIndex turns
        // negative, meaning no unmet hero remains.
        case HERO_LINEUP_CHANGE: {
            BaseScreen2 screen = AppHolder.app.getScreenManager().getCurrentScreen();
            if (step == 3 && screen instanceof FightPitAttackTask) {
                if (IntroTutorial2.getFirstUnmetHeroIndex() < 0) {
                    updateProgress(store, counter, 4);
                }
            }
            break;
        }
        case VIEW_SCREEN: {
            BaseScreen2 screen = (BaseScreen2) params.get(TutorialParamKey.SCREEN);

            // The step is read once before the switch, so only one of these independent ifs can
            // match per event, even after updateProgress runs.
            if (step == 0) {
                if (screen instanceof MainMenuScreen && isUnlocked(store)) {
                    updateProgress(store, counter, 1);
                }
            }

            if (step == 1) {
                if (screen instanceof ArenaLeagueScreen) {
                    updateProgress(store, counter, 2);
                }
            }

            if (step == 2) {
                if (screen instanceof FightPitAttackTask) {
                    // Chooses between two paths. An index of 0 goes to step 3, where hero 0 is
                    // highlighted. An index of -1 skips straight to step 4.
                    if (IntroTutorial2.getFirstUnmetHeroIndex() >= 0) {
                        updateProgress(store, counter, 3);
                    } else {
                        updateProgress(store, counter, 4);
                    }
                }
            }

            if (step == 4) {
                if (screen instanceof ArenaAttackScreen) {
                    updateProgress(store, counter, 5);
                }
            }

            // At step 5, any screen view at all finishes the tutorial.
            if (step == 5) {
                updateProgress(store, counter, 6);
            }

            break;
        }
        case MODAL_WINDOW_HIDDEN: {
            BaseModalWindow window = (BaseModalWindow) params.get(TutorialParamKey.WINDOW);
            // Victory and defeat both end the tutorial at 6.
            if (step == 5) {
                if (window instanceof FightPitResultDialog) {
                    updateProgress(store, counter, 6);
                }
                if (window instanceof DefeatDialog) {
                    updateProgress(store, counter, 6);
                }
            }
            break;
        }
        case GENERIC_TAP_TO_CONTINUE: {
            // Tapping the continue message shown at step 5 also finishes.
            if (step == 5) {
                updateProgress(store, counter, 6);
            }
            break;
        }
        default:
            break;

        }
    }

    @Override
    public void collectMessages(DataStore<?> store, Counter counter, List<TutorialMessage> messages) {
        int step = counter.getCurrent();

        if (step == 1) {
            if (isCurrentScreen(MainMenuScreen.class) && !isScreenReady()) {
                addMessage(messages, "TAP_FIGHT_PIT");
            }
        }

        if (step == 2) {
            // The opponent prompt needs the dropdown closed and the targeted-opponent actor
            // present. The matching highlight does not check for that actor.
            if (isCurrentScreen(ArenaLeagueScreen.class) && !isScreenReady() && !isDropDownOpen() && hasTutorialActor(
                TutorialTarget.FIGHT_PIT_TARGETED_OPPONENT.name())) {
                addMessage(messages, "TAP_OPPONENT");
            }
        }

        if (step == 4) {
            if (isCurrentScreen(FightPitAttackTask.class) && !isScreenReady()) {
                addMessage(messages, "TAP_FIGHT");
            }
        }

        if (step == 5) {
            // If the victory dialog is the first actor it wins; otherwise the defeat dialog is
            // tried. Both messages use TAP_TO_CONTINUE so that the GENERIC_TAP_TO_CONTINUE event
            // can end the step.
            if (isFirstActorOf(FightPitResultDialog.class)) {
                addMessage(messages, "OUTCOME_VICTORY", MessageStyle.TAP_TO_CONTINUE);
            } else if (isFirstActorOf(DefeatDialog.class)) {
                addMessage(messages, "OUTCOME_FAILURE", MessageStyle.TAP_TO_CONTINUE);
            }
        }

    }

    @Override
    public void addHighlights(DataStore<?> store, Counter counter, List<TutorialHint> highlights) {
        int step = counter.getCurrent();
        if (step == 1) {
            if (isCurrentScreen(MainMenuScreen.class) && !isScreenReady()) {
                highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.MAIN_SCREEN_FIGHT_PIT_BUTTON, ""));
            }
        }

        if (step == 2) {
            if (isCurrentScreen(ArenaLeagueScreen.class) && !isScreenReady() && !isDropDownOpen()) {
                highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.FIGHT_PIT_TARGETED_OPPONENT, ""));
            }
        }

        // Step 3 shows no message, only this highlight. Its variant is the unmet hero index, and
        // unlike the other steps it skips the isScreenReady check.
        if (step == 3) {
            if (isCurrentScreen(FightPitAttackTask.class)) {
                highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_LIST_VIEW_HERO, "").withVariant(IntroTutorial2.getFirstUnmetHeroIndex()));
            }
        }
        if (step == 4) {
            if (isCurrentScreen(FightPitAttackTask.class) && !isScreenReady()) {
                highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_CHOOSER_FIGHT_BUTTON, ""));
            }
        }
    }

}
