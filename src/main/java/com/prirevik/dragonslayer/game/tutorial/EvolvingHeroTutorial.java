/*
 * Guides the player to evolve a hero, moving progress from 0 to 7 through menu and window events.
 * The main menu starts it when some hero can evolve; opening the side menu, viewing the hero
 * management screen, then showing the hero summary, evolve prompt and evolve stats windows each
 * advance it one step, and from step 6 any screen view, hiding the stats window or a tap finishes
 * it. collectMessages and addHighlights map each step to a prompt and a target. Evolution checks
 * use the player state from AppHolder rather than the DataStore passed in.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.game.campaign.EquipmentRules;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.herocard.EvolveStatsWindow;
import com.prirevik.dragonslayer.herocard.HeroEvolveWindow;
import com.prirevik.dragonslayer.screens.HeroMgmtScreen;
import com.prirevik.dragonslayer.screens.MainMenuScreen;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.HeroSummaryWindow;
import com.prirevik.dragonslayer.screens.BaseScreen2;

import java.util.List;
import java.util.Map;

class EvolvingHeroTutorial extends TutorialStep {
    @Override
    public TutorialType getScreenType() {
        return TutorialType.EVOLVING_HERO;
    }

    @Override
    public int getStepCount() {
        return 1;
    }

    @Override
    public int getTargetCount() {
        // 7 is the final value, reached after the closing message.
        return 7;
    }

    @Override
    public void handleEvent(DataStore<?> dataStore, Counter progress, TutorialEvent event, Map<TutorialParamKey, Object> params) {
        // Read once, so the independent ifs below advance at most one step per event: moving 0 to
        // 1 does not also satisfy the progress 2 test in the same call.
        int currentProgress = progress.getCurrent();
        switch(event) {
            case VIEW_SCREEN:
                BaseScreen2 screen = (BaseScreen2) params.get(TutorialParamKey.SCREEN);
                if(currentProgress == 0 && screen instanceof MainMenuScreen && hasEvolvableHero()) {
                    updateProgress(dataStore, progress, 1);
                }
                // Step 2 to 3 needs the hero management screen and an evolvable hero; viewing any
                // other screen leaves progress at 2.
                if(currentProgress == 2 && screen instanceof HeroMgmtScreen && hasEvolvableHero()) {
                    updateProgress(dataStore, progress, 3);
                }
                // Any screen view at step 6 finishes the flow, whatever the screen.
                if(currentProgress == 6) {
                    updateProgress(dataStore, progress, 7);
                }
                break;
            case SIDE_MENU_OPENED:
                if(currentProgress == 1) {
                    updateProgress(dataStore, progress, 2);
                }
                break;
            case MODAL_WINDOW_SHOWN:
                BaseModalWindow window = (BaseModalWindow) params.get(TutorialParamKey.WINDOW);
                // The summary counts only when the hero it shows can evolve; a summary for a hero
                // that cannot leaves progress at 3.
                if(currentProgress == 3 && window instanceof HeroSummaryWindow && hasEvolveTarget()) {
                    updateProgress(dataStore, progress, 4);
                }
                if(currentProgress == 4 && window instanceof HeroEvolveWindow) {
                    updateProgress(dataStore, progress, 5);
                }
                if(currentProgress == 5 && window instanceof EvolveStatsWindow) {
                    updateProgress(dataStore, progress, 6);
                }
                break;
            case MODAL_WINDOW_HIDDEN:
                // window was declared under the previous case label; switch cases share one scope,
                // so it is assigned here rather than declared again.
                window = (BaseModalWindow) params.get(TutorialParamKey.WINDOW);
                // Closing the stats window and tapping through the closing message both end the
                // flow at 7.
                if(currentProgress == 6 && window instanceof EvolveStatsWindow) {
                    updateProgress(dataStore, progress, 7);
                }
                break;
            case GENERIC_TAP_TO_CONTINUE:
                if(currentProgress == 6) {
                    updateProgress(dataStore, progress, 7);
                }
                break;
        }
    }

    private boolean hasEvolveTarget() {
        // Looks for the first actor of that class; with no summary window present the result is
        // false.
        HeroSummaryWindow summary = findFirstActor(HeroSummaryWindow.class);
        if(summary == null) {
            return false;
        }
        return EquipmentRules.canEvolveHero(summary.getHero().getKind(), AppHolder.app.getPlayerState());
    }

    // The heroes with their own hero screen targets are left out here.
    private boolean hasEvolvableHero() {
        PlayerProfile player = AppHolder.app.getPlayerState();

        // Returns at the first hero that can evolve; an empty profile list, or one holding only
        // the three skipped kinds, gives false.
        for(UnitStatBlock stats : player.getProfiles()) {
            switch(stats.getKind()) {
                case ELECTROYETI:
                case DRAGON_LADY:
                case BROZERKER:
                    continue;
                default:
                    if(EquipmentRules.canEvolveHero(stats.getKind(), player)) {
                        return true;
                    }
            }
        }
        return false;
    }

    /**
     * Maps the first evolvable hero in profile order to its hero management target and, unlike
     * hasEvolvableHero, includes the three special kinds; e.g. if only ELECTROYETI can evolve,
     * hasEvolvableHero is false but this returns HERO_MGMT_YETI. null means no hero can evolve.
     */
    private TutorialTarget getEvolveButton() {
        PlayerProfile player = AppHolder.app.getPlayerState();

        for(UnitStatBlock stats : player.getProfiles()) {
            if(EquipmentRules.canEvolveHero(stats.getKind(), player)) {
                switch(stats.getKind()) {
                    case ELECTROYETI:
                        return TutorialTarget.HERO_MGMT_YETI;
                    case DRAGON_LADY:
                        return TutorialTarget.HERO_MGMT_DRAGON_LADY;
                    case BROZERKER:
                        return TutorialTarget.HERO_MGMT_CENTUAR;
                    default:
                        return TutorialTarget.HERO_MGMT_EVOLVABLE;
                }
            }
        }
        return null;
    }

    @Override
    public boolean matchesCondition(DataStore<?> dataStore, Counter progress, TutorialRestriction control) {
        // No restriction applies at any progress.
        int currentProgress = progress.getCurrent();
        switch(control) {
            default:
                return false;
        }
    }

    @Override
    public void collectMessages(DataStore<?> dataStore, Counter progress, List<TutorialMessage> messages) {
        // Step 1 needs the main menu, step 2 an open drop-down, step 3 the hero management screen
        // with isScreenReady() false; steps 4 and 5 depend only on which window is found, and step
        // 6 always shows the closing message.
        switch(progress.getCurrent()) {
            case 1:
                if(hasEvolvableHero() && isCurrentScreen(MainMenuScreen.class)) {
                    addMessage(messages, "OPEN_MAIN_MENU");
                }
                break;
            case 2:
                if(hasEvolvableHero() && isDropDownOpen()) {
                    addMessage(messages, "OPEN_HERO_MENU");
                }
                break;
            case 3:
                if(hasEvolvableHero() && isCurrentScreen(HeroMgmtScreen.class) && !isScreenReady()) {
                    addMessage(messages, "OPEN_HERO_YOU_CAN_EVOLVE");
                }
                break;
            case 4:
                if(hasEvolveTarget()) {
                    addMessage(messages, "TAP_EVOLVE");
                }
                break;
            case 5:
                if(isFirstActorOf(HeroEvolveWindow.class)) {
                    addMessage(messages, "TAP_CONFIRM");
                }
                break;
            case 6:
                // Shown unconditionally in the tap-to-continue style; GENERIC_TAP_TO_CONTINUE then
                // moves 6 to 7.
                addMessage(messages, "FINAL_MSG", MessageStyle.TAP_TO_CONTINUE);
                break;
        }
    }

    @Override
    public void addHighlights(DataStore<?> dataStore, Counter progress, List<TutorialHint> targets) {
        switch(progress.getCurrent()) {
            case 1:
                if(hasEvolvableHero() && isCurrentScreen(MainMenuScreen.class)) {
                    targets.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, ""));
                }
                break;
            case 2:
                if(hasEvolvableHero() && isDropDownOpen()) {
                    targets.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_HERO_BUTTON, ""));
                }
                break;
            case 3:
                // Step 3 checks only that some hero can evolve and that the hero management screen
                // is current, without the isScreenReady() test its message uses.
                TutorialTarget target = getEvolveButton();
                if(target != null && isCurrentScreen(HeroMgmtScreen.class)) {
                    targets.add(new TutorialHint(HintType.QUEST, target, ""));
                }
                break;
            case 4:
                if(hasEvolveTarget()) {
                    targets.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_SUMMARY_EVOLVE_BUTTON, ""));
                }
                break;
            case 5:
                if(isFirstActorOf(HeroEvolveWindow.class)) {
                    targets.add(new TutorialHint(HintType.QUEST, TutorialTarget.EVOLVE_HERO_PROMPT_CONFIRM, ""));
                }
                break;
        }
    }

    @Override
    public void reset() {
    }
}
