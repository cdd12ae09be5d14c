/*
 * Runs a tutorial that first has the player summon the ELECTROYETI hero (steps 0 to 6) and then
 * use an EXP flask on him (steps 7 to 11), finishing at the target count of 12. handleEvent
 * advances the counter from button presses, side-menu openings, screen views, modal windows and
 * continue taps. collectMessages and addHighlights choose prompts from the same step. The
 * summoning steps are gated on canSummonYeti, which combines gold from the store with item counts
 * from AppHolder's player state. The flask steps are gated on hasExpFlask. Any screen view before
 * step 7 jumps to step 7 once the hero is owned, so the summoning prompts give way to the
 * levelling phase.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.herocard.HeroSummonDialog;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.CampaignChooserScreen;
import com.prirevik.dragonslayer.screens.HeroMgmtScreen;
import com.prirevik.dragonslayer.screens.MainMenuScreen;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.HeroSummaryWindow;

import java.util.List;
import java.util.Map;

/**
 * Guides the player through summoning Electro Yeti (steps 0-6) and then
 * levelling him up with an EXP flask (steps 7-11).
 */
class UnlockHeroTutorial extends TutorialStep {

    /**
     * Ownership means the store returns a non-null hero for ELECTROYETI.
     */
    private boolean hasYeti(DataStore<?> playerData) {
        return playerData.getHero(UnitType.ELECTROYETI) != null;
    }

    /**
     * The flask count comes from AppHolder's player state, not from the store passed to the other
     * checks.
     */
    private boolean hasExpFlask() {
        return AppHolder.app.getPlayerState().getItemCount(ItemType.EXP_FLASK) > 0;
    }

    /**
     * True if the player doesn't own Electro Yeti yet but has enough gold and
     * stones to summon him
     */
    private boolean canSummonYeti(DataStore<?> playerData) {
        // Once the hero is owned this returns false. The prompts and highlights for steps 1 to 4
        // then disappear, because each of them is gated on this method.
        if (hasYeti(playerData)) {
            return false;
        }

        // Both costs must be met. For example, with a gold cost of 1000 the check fails at 999
        // gold even with enough stones. The gold cost is looked up from the hero's star count,
        // while the stone cost is looked up by unit type.
        return playerData.getUnitCount(CurrencyType.GOLD) >= UnitStats.getUnlockCost(UnitStats.getStars(UnitType.ELECTROYETI))
                && AppHolder.app.getPlayerState().getItemCount(ItemType.STONE_ELECTROYETI) >= UnitStats
                        .getUnlockStones(UnitType.ELECTROYETI);
    }

    private boolean isYetiSelected() {
        // Only the first HeroSummaryWindow found is inspected. With none open, the answer is
        // false.
        HeroSummaryWindow window = findFirstActor(HeroSummaryWindow.class);
        if (window == null) {
            return false;
        }

        return window.getHero().getKind() == UnitType.ELECTROYETI;
    }

    @Override
    public TutorialType getScreenType() {
        return TutorialType.UNLOCK_HERO;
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
        // Matches the final value, 12, recorded at step 11.
        return 12;
    }

    @Override
    public int getStepCount() {
        return 1;
    }

    @Override
    public void handleEvent(DataStore<?> store, Counter counter, TutorialEvent event, Map<TutorialParamKey, Object> params) {
        int step = counter.getCurrent();

        switch (event) {
        case BUTTON_PRESSED: {
            String tutorialName = (String) params.get(TutorialParamKey.TYPE);

            // Pressing confirm in the summon prompt is what moves step 4 on to the summoning
            // dialogs at step 5.
            if (step == 4) {
                if (TutorialTarget.SUMMON_HERO_PROMPT_CONFIRM_BUTTON.name().equals(tutorialName)) {
                    updateProgress(store, counter, 5);
                }
            }

            if (step == 10) {
                // In the levelling phase, the add-exp button press ends step 10.
                if (TutorialTarget.ADD_EXP_BUTTON.name().equals(tutorialName)) {
                    updateProgress(store, counter, 11);
                }
            }

            break;
        }
        case SIDE_MENU_OPENED: {
            // Opening the side menu serves both phases: it moves 1 to 2 and 7 to 8.
            if (step == 1) {
                updateProgress(store, counter, 2);
            }

            if (step == 7) {
                updateProgress(store, counter, 8);
            }

            break;
        }
        case VIEW_SCREEN: {
            BaseScreen2 screen = (BaseScreen2) params.get(TutorialParamKey.SCREEN);
            if (step == 0) {
                // The tutorial starts from either the main menu or the campaign chooser, but only
                // while the hero is still unowned and affordable.
                if ((screen instanceof MainMenuScreen || screen instanceof CampaignChooserScreen) && canSummonYeti(store)) {
                    updateProgress(store, counter, 1);
                }
            }

            if (step == 2) {
                if (screen instanceof HeroMgmtScreen && canSummonYeti(store)) {
                    updateProgress(store, counter, 3);
                }
            }

            if (step == 8) {
                if (screen instanceof HeroMgmtScreen && hasExpFlask()) {
                    updateProgress(store, counter, 9);
                }
            }

            if (step == 11) {
                // At step 11, any screen view finishes the tutorial, just as a hidden modal does.
                updateProgress(store, counter, 12);
            }

            // Skip the summoning part if the player already owns Electro Yeti
            if (step < 7 && hasYeti(store)) {
                // This also fires at steps 5 and 6, where the hero is already owned. A screen view
                // there jumps to 7 and skips the remaining summoning dialogs.
                updateProgress(store, counter, 7);
            }

            break;
        }
        case MODAL_WINDOW_SHOWN: {
            BaseModalWindow window = (BaseModalWindow) params.get(TutorialParamKey.WINDOW);
            if (step == 3) {
                // Affordability is checked again so that a summon dialog opened without enough
                // gold or stones does not advance.
                if (window instanceof HeroSummonDialog && canSummonYeti(store)) {
                    updateProgress(store, counter, 4);
                }
            }

            if (step == 9) {
                // Any modal window counts here, as long as the first HeroSummaryWindow shows
                // ELECTROYETI.
                if (isYetiSelected()) {
                    updateProgress(store, counter, 10);
                }
            }

            break;
        }

        case MODAL_WINDOW_HIDDEN: {
            BaseModalWindow window = (BaseModalWindow) params.get(TutorialParamKey.WINDOW);
            // Closing any modal at step 11 finishes the tutorial.
            if (step == 11) {
                updateProgress(store, counter, 12);
            }

            break;
        }
        case GENERIC_TAP_TO_CONTINUE: {
            if (step == 5) {
                // Each tap moves one dialog forward. Going from 5 to 6 shows DIALOG_1_B, and going
                // from 6 to 7 starts the levelling phase.
                updateProgress(store, counter, 6);
                return;
            }

            if (step == 6) {
                updateProgress(store, counter, 7);
                return;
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
            // Each summoning prompt needs canSummonYeti as well as the screen or menu state it
            // points to.
            if (canSummonYeti(store) && isCurrentScreen(MainMenuScreen.class)) {
                addMessage(messages, "OPEN_HUD_MENU_1");
            }
        }

        if (step == 2) {
            if (canSummonYeti(store) && isDropDownOpen()) {
                addMessage(messages, "OPEN_HERO_MENU_1");
            }
        }

        if (step == 3) {
            if (canSummonYeti(store) && isCurrentScreen(HeroMgmtScreen.class)) {
                addMessage(messages, "TAP_UNLOCK");
            }
        }

        if (step == 4) {
            if (canSummonYeti(store) && isFirstActorOf(HeroSummonDialog.class)) {
                addMessage(messages, "TAP_YES");
            }
        }

        if (step == 5) {
            addMessage(messages, "DIALOG_1_A", MessageStyle.TAP_TO_CONTINUE);
        }

        if (step == 6) {
            // The new line is shown with the previous one kept and dimmed as DEEMPHASISED.
            addMessage(messages, "DIALOG_1_B", MessageStyle.TAP_TO_CONTINUE);
            addMessage(messages, "DIALOG_1_A", MessageStyle.DEEMPHASISED);
        }

        if (step == 7) {
            if (hasExpFlask() && !isScreenReady()) {
                addMessage(messages, "OPEN_HUD_MENU_2");
            }
        }

        if (step == 8) {
            if (hasExpFlask() && !isScreenReady()) {
                // With the dropdown open the player is told to open the hero menu. Otherwise,
                // while the base menu button exists, the player is asked again to open the HUD
                // menu.
                if (isDropDownOpen()) {
                    addMessage(messages, "OPEN_HERO_MENU_2");
                } else if (hasTutorialActor(TutorialTarget.BASE_MENU_BUTTON.name()) && !isScreenReady()) {
                    addMessage(messages, "OPEN_HUD_MENU_2");
                }
            }
        }

        if (step == 9) {
            if (hasExpFlask() && isCurrentScreen(HeroMgmtScreen.class) && !isScreenReady()) {
                addMessage(messages, "OPEN_YETI");
            }
        }

        if (step == 10) {
            if (isFirstActorOf(HeroSummaryWindow.class) && hasExpFlask()) {
                // If the exp-add widget is already shown, the player is told to use the potion.
                // Otherwise, if the yeti is selected, the player is told to tap the plus button
                // that opens it.
                if (hasTutorialActor(TutorialTarget.HERO_SUMMARY_WINDOW_EXP_ADD_WIDGET.name())) {
                    addMessage(messages, "USE_EXP_POT");
                } else if (isYetiSelected()) {
                    addMessage(messages, "TAP_EXP_PLUS");
                }
            }
        }

        if (step == 11) {
            // This message has no condition and stays until step 11 ends.
            addMessage(messages, "DIALOG_2_A");
        }
    }

    @Override
    public void addHighlights(DataStore<?> store, Counter counter, List<TutorialHint> highlights) {
        int step = counter.getCurrent();
        if (step == 1) {
            if (canSummonYeti(store) && !isScreenReady()) {
                highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, ""));
            }
        }

        if (step == 2) {
            if (canSummonYeti(store) && !isScreenReady()) {
                // The player is led one level back: if the dropdown is closed, the base menu
                // button is highlighted instead of the hero entry.
                if (isDropDownOpen()) {
                    highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_HERO_BUTTON, ""));
                } else {
                    highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, ""));
                }
            }
        }

        if (step == 3) {
            // The most specific target is tried first: the yeti on the hero screen, then the hero
            // entry in the open dropdown, then the menu button.
            if (canSummonYeti(store) && !isScreenReady()) {
                if (isCurrentScreen(HeroMgmtScreen.class)) {
                    highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_MGMT_YETI, ""));
                } else if (isDropDownOpen()) {
                    highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_HERO_BUTTON, ""));
                } else {
                    highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, ""));
                }
            }
        }

        if (step == 4) {
            // Unlike steps 1 to 3 there is no isScreenReady check. The cascade runs from the
            // confirm button back to the menu button, so a player who left the dialog is led back
            // to it.
            if (canSummonYeti(store)) {
                if (isFirstActorOf(HeroSummonDialog.class)) {
                    highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.SUMMON_HERO_PROMPT_CONFIRM_BUTTON, ""));
                } else if (isCurrentScreen(HeroMgmtScreen.class)) {
                    highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_MGMT_YETI, ""));
                } else if (isDropDownOpen()) {
                    highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_HERO_BUTTON, ""));
                } else {
                    highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, ""));
                }
            }

        }
        if (step == 7) {
            if (hasExpFlask() && !isScreenReady()) {
                highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, ""));
            }
        }
        if (step == 8) {
            if (hasExpFlask() && !isScreenReady()) {
                if (isDropDownOpen()) {
                    highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_HERO_BUTTON, ""));
                } else if (!isScreenReady()) {
                    highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, ""));
                }
            }
        }
        if (step == 9) {
            if (hasExpFlask() && isCurrentScreen(HeroMgmtScreen.class)) {
                highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_MGMT_YETI, ""));
            }
        }

        if (step == 10) {
            // The choice follows the message branch above, but it needs neither a flask nor the
            // yeti to be selected.
            if (isFirstActorOf(HeroSummaryWindow.class)) {
                if (hasTutorialActor(TutorialTarget.HERO_SUMMARY_WINDOW_EXP_ADD_WIDGET.name())) {
                    highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.ADD_EXP_BUTTON, ""));
                } else {
                    highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_SUMMARY_EXP_PLUS_BUTTON, ""));
                }
            }
        }

        if (step == 11) {
            // Highlighting the close button fits how step 11 ends, since any hidden modal
            // completes the tutorial.
            highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.CLOSE_WINDOW, ""));
        }
    }

}
