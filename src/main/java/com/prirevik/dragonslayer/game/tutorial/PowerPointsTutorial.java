/*
 * Guides the player through spending power points on a Dragon Lady skill upgrade: main menu, HUD
 * side menu, hero management screen, the Dragon Lady summary window, its skills tab, and then the
 * upgrade-skill button. handleEvent reads the counter's current step and, on a matching UI event,
 * passes the next step number to updateProgress. collectMessages and addHighlights read the same
 * step to choose a message key and the controls to highlight. Every message and hint, and both
 * VIEW_SCREEN advances, are gated by canAffordPowerUpgrade, so the guidance disappears once the
 * upgrade can no longer be paid for. Steps 4 and 5 can move back and forth as the player switches
 * tabs or closes the window.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.HeroMgmtScreen;
import com.prirevik.dragonslayer.screens.MainMenuScreen;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.HeroSummaryWindow;

import java.util.List;
import java.util.Map;

class PowerPointsTutorial extends TutorialStep {
    @Override
    public TutorialType getScreenType() {
        return TutorialType.POWER_POINTS;
    }
    
    @Override
    public int getStepCount() {
        return 1;
    }
    
    @Override
    public int getTargetCount() {
        // Progress runs from 0 to 9, but the final button press jumps straight from 5 to 9, so
        // this class never sets steps 6 to 8.
        return 9;
    }
    
    @Override
    public void reset() {
    }
    
    @Override
    public void handleEvent(DataStore<?> store, Counter counter, TutorialEvent event, Map<TutorialParamKey, Object> params) {
        // The step is read once, so every branch below tests the step as it was when the event
        // arrived. For example, at step 0 the first VIEW_SCREEN check passes 1 to updateProgress,
        // but the step-2 check still sees 0, so one event cannot chain two advances.
        int current = counter.getCurrent();
        switch (event) {
            case VIEW_SCREEN: {
                BaseScreen2 screen = (BaseScreen2)params.get(TutorialParamKey.SCREEN);
                // Step 0 moves to 1 on any screen, as soon as the upgrade is affordable and
                // unlocked.
                if (current == 0 && canAffordPowerUpgrade(store)) {
                    updateProgress(store, counter, 1);
                }
                if (current == 2) {
                    // Reaching hero management from step 2, after the side menu was opened, moves
                    // the tutorial to step 3.
                    if (screen instanceof HeroMgmtScreen && canAffordPowerUpgrade(store)) {
                        updateProgress(store, counter, 3);
                    }
                }
                break;
            }
    
            case MODAL_WINDOW_SHOWN: {
                BaseModalWindow window = (BaseModalWindow)params.get(TutorialParamKey.WINDOW);
                // Only a summary window for the Dragon Lady counts. The hero check looks up the
                // first HeroSummaryWindow actor rather than the window passed in the params.
                if (current == 3 && window instanceof HeroSummaryWindow && isDragonLadyWindowOpen()) {
                    updateProgress(store, counter, 4);
                }
                break;
            }
            case MODAL_WINDOW_HIDDEN: {
                BaseModalWindow window = (BaseModalWindow)params.get(TutorialParamKey.WINDOW);
                // Closing the summary window while on the skills tab drops back to step 4, so the
                // next time the window opens the player is prompted for the skills tab again.
                if (current == 5 && window instanceof HeroSummaryWindow) {
                    updateProgress(store, counter, 4);
                }
                break;
            }
            case SIDE_MENU_OPENED:
                if (current == 1) {
                    updateProgress(store, counter, 2);
                }
                break;
            case HERO_SUMMARY_TAB_CHANGE:
                // NEW_VALUE holds the selected tab's text key and must be present, because equals
                // is called on it. Choosing the skills tab moves 4 to 5, and leaving it moves 5
                // back to 4.
                if (current == 4 && params.get(TutorialParamKey.NEW_VALUE).equals(TextKeys.heroSkills)) {
                    updateProgress(store, counter, 5);
                }
                if (current == 5 && !params.get(TutorialParamKey.NEW_VALUE).equals(TextKeys.heroSkills)) {
                    updateProgress(store, counter, 4);
                }
                break;
            
            case BUTTON_PRESSED:
                String type = (String)params.get(TutorialParamKey.TYPE);
                // Buttons are identified by the name string of the target enum. Pressing
                // upgrade-skill while on the skills tab completes the tutorial by jumping to the
                // target count of 9.
                if (current == 5 && TutorialTarget.HERO_SUMMARY_UPGRADE_SKILL_BUTTON.name().equals(type)) {
                    updateProgress(store, counter, 9);
                }
                break;
    
            default: break;
        }
    }
    
    /**
     * Returns true only if a HeroSummaryWindow actor is found and its hero's kind is DRAGON_LADY;
     * with no window open it returns false.
     */
    private boolean isDragonLadyWindowOpen() {
        HeroSummaryWindow window = this.findFirstActor(HeroSummaryWindow.class);
        return (window == null) ? false : window.getHero().getKind() == UnitType.DRAGON_LADY;
    }
    
    /**
     * All four checks must pass: ascension is not exactly 1, at least one power point is held,
     * gold is strictly above the level-1 upgrade cost of DRAGON_LADY_1, and POWER_UPGRADE is
     * unlocked. For example, if that cost were 500, holding exactly 500 gold fails the check.
     */
    private boolean canAffordPowerUpgrade(DataStore<?> store) {
        if (store.getHero(UnitType.DRAGON_LADY).getAscension() == 1) {
            return false;
        }
        long pp = store.getUnitCount(CurrencyType.POWER_POINTS);
        if (pp <= 0) {
            return false;
        }
        long gold = store.getUnitCount(CurrencyType.GOLD);
        if (gold <= SkillStats.getUpgradeCost(SkillType.DRAGON_LADY_1, 1)) {
            return false;
        }
        return UnlockStats.isUnlocked(Unlockable.POWER_UPGRADE, store);
    }
    
    @Override
    public boolean matchesCondition(DataStore<?> store, Counter counter, TutorialRestriction restrict) {
        int current = counter.getCurrent();
        // No restriction applies while this tutorial runs, so every value returns false.
        switch (restrict) {
            default:
                return false;
        }
    }
    
    @Override
    public void collectMessages(DataStore<?> store, Counter counter, List<TutorialMessage> messages) {
        // Each step shows its prompt only where the player can act on it. For example, step 1
        // prompts only on the main menu, and step 5 only once the upgrade-skill button actor
        // exists.
        switch (counter.getCurrent()) {
            case 1:
                if (canAffordPowerUpgrade(store) && isCurrentScreen(MainMenuScreen.class)) {
                    this.addMessage(messages, "OPEN_HUD_MENU");
                }
                break;
            case 2:
                if (canAffordPowerUpgrade(store) && isDropDownOpen()) {
                    this.addMessage(messages, "OPEN_HERO_MENU");
                }
                break;
            case 3:
                if (canAffordPowerUpgrade(store)) {
                    // On hero management, the Dragon Lady prompt shows only while isScreenReady
                    // reports false.
                    if (isCurrentScreen(HeroMgmtScreen.class) && !isScreenReady()) {
                        this.addMessage(messages, "OPEN_DRAGON_LADY");
                    }
                }
                break;
            case 4:
                if (canAffordPowerUpgrade(store)) {
                    if (isDragonLadyWindowOpen()) {
                        this.addMessage(messages, "OPEN_SKILLS_TAB");
                    }
                    
                }
                break;
            case 5:
                if (canAffordPowerUpgrade(store) && isDragonLadyWindowOpen()) {
                    if (hasTutorialActor(TutorialTarget.HERO_SUMMARY_UPGRADE_SKILL_BUTTON.name())) {
                        this.addMessage(messages, "UPGRADE_A_SKILL");
                    }
                }
                break;
            default: break;
        }
    }
    
    @Override
    public void addHighlights(DataStore<?> store, Counter counter, List<TutorialHint> hints) {
        // Later steps fall back through earlier targets. The checks run from the deepest UI state
        // down to the main menu, so if the player has backed out, the hint points at the next
        // control that leads forward again.
        switch (counter.getCurrent()) {
            case 1:
                if (canAffordPowerUpgrade(store) && isCurrentScreen(MainMenuScreen.class)) {
                    hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, ""));
                }
                break;
            case 2:
                if (canAffordPowerUpgrade(store)) {
                    // An open drop-down takes priority over the main menu check, because the menu
                    // button has already been pressed.
                    if (isDropDownOpen()) {
                        hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_HERO_BUTTON, ""));
                        
                    } else if (isCurrentScreen(MainMenuScreen.class)) {
                        hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, ""));
                    }
                }
                break;
            case 3:
                if (canAffordPowerUpgrade(store)) {
                    if (isCurrentScreen(HeroMgmtScreen.class) && !isScreenReady()) {
                        hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_MGMT_DRAGON_LADY, ""));
                        
                    } else if (isDropDownOpen()) {
                        hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_HERO_BUTTON, ""));
                        
                    } else if (isCurrentScreen(MainMenuScreen.class)) {
                        hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, ""));
                    }
                }
                break;
            case 4:
                if (canAffordPowerUpgrade(store)) {
                    if (isDragonLadyWindowOpen()) {
                        hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_SUMMARY_SKILLS_TAB, ""));
    
                    } else if (isCurrentScreen(HeroMgmtScreen.class) && !isScreenReady()) {
                        hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_MGMT_DRAGON_LADY, ""));
    
                    } else if (isDropDownOpen()) {
                        hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_HERO_BUTTON, ""));
                        
                    } else if (isCurrentScreen(MainMenuScreen.class)) {
                        hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, ""));
                    }
                }
                break;
            case 5:
                if (canAffordPowerUpgrade(store)) {
                    if (isDragonLadyWindowOpen()) {
                        hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_SUMMARY_UPGRADE_SKILL_BUTTON, ""));
    
                    } else if (isCurrentScreen(HeroMgmtScreen.class) && !isScreenReady()) {
                        hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_MGMT_DRAGON_LADY, ""));
    
                    } else if (isDropDownOpen()) {
                        hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_HERO_BUTTON, ""));
    
                    } else if (isCurrentScreen(MainMenuScreen.class)) {
                        hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, ""));
                    }
                }
                break;
    
            default: break;
        }
    }
}
