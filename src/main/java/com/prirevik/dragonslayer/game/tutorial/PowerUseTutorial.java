/*
 * Prompts the player to fire a hero's active skill during a campaign attack, twice: steps 0 to 2
 * cover the first use and steps 2 to 4 the second. Entering a CampaignAttackScreen at step 0 or 2
 * arms a round, and an active-skill-used event at stage index 2 or later closes it. While a round
 * is armed (step 1 or 3), messages, the hero-button hint and the thought-bubble restriction read
 * the current screen through the screen manager to find the ready skill.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.screens.AttackScreen;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.CampaignAttackScreen;

import java.util.List;
import java.util.Map;

class PowerUseTutorial extends TutorialStep {
    
    @Override
    public TutorialType getScreenType() {
        return TutorialType.POWER_USE;
    }
    
    @Override
    public int getStepCount() {
        return 1;
    }
    
    @Override
    public int getTargetCount() {
        // There are four steps: two arm-and-use pairs, ending at 4.
        return 4;
    }

    @Override
    public void reset() {
    }

    @Override
    public void handleEvent(DataStore<?> store, Counter counter, TutorialEvent event, Map<TutorialParamKey, Object> params) {
        int current = counter.getCurrent();
        switch (event) {
            case VIEW_SCREEN:
                BaseScreen2 screen = (BaseScreen2)params.get(TutorialParamKey.SCREEN);
                if (current == 0 && screen instanceof CampaignAttackScreen) {
                    updateProgress(store, counter, 1);
                }
                // This check uses the step read before the first check, so a single screen view
                // cannot go from 0 straight to 3.
                if (current == 2) {
                    if (screen instanceof CampaignAttackScreen) {
                        updateProgress(store, counter, 3);
                    }
                }
                break;
            
            case ACTIVE_SKILL_READY:
                // The tutorial display is scheduled, with a 1.0F delay, only when the stage index
                // is exactly 2. A skill that becomes ready at any other stage schedules nothing.
                if (current == 1 || current == 3) {
                    BaseScreen2 currentScreen = AppHolder.app.getScreenManager().getCurrentScreen();
                    if (currentScreen instanceof CampaignAttackScreen) {
                        CampaignAttackScreen campaignScreen = (CampaignAttackScreen)currentScreen;
                        if (campaignScreen.getCurrentStageIndex() == 2) {
                            TutorialHelper.scheduleShowDelayed(1.0F);
                        }
                    }
                }
                break;
    
            case ACTIVE_SKILL_USED:
                BaseScreen2 currentScreen = AppHolder.app.getScreenManager().getCurrentScreen();
                if (currentScreen instanceof CampaignAttackScreen) {
                    CampaignAttackScreen screen2 = (CampaignAttackScreen)currentScreen;
                    // The test is >= 2, so a skill fired at a later stage still counts, while a
                    // use at stage 0 or 1 is ignored.
                    if (screen2.getCurrentStageIndex() >= 2) {
                        if (current == 1) {
                            updateProgress(store, counter, 2);
                        }
                        if (current == 3) {
                            updateProgress(store, counter, 4);
                        }
                    }
                }
                break;
           
            default: break;
        }
    }
    
    private boolean hasActiveSkillTarget() {
        return getActiveSkillIndex() >= 0;
    }
    
    /**
     * Returns -1 when there is no screen, when the screen is not an AttackScreen, or before stage
     * index 2. Otherwise it returns the screen's ready skill index, which hasActiveSkillTarget
     * treats as found when it is 0 or more.
     */
    private int getActiveSkillIndex() {
        GameContext root = (GameContext)Gdx.app.getApplicationListener();
        BaseScreen2 screen = root.getScreenManager().getCurrentScreen();
        if (screen == null) {
            return -1;
        }
        if (!(screen instanceof AttackScreen)) {
            return -1;
        }
        AttackScreen attackScreen = (AttackScreen)screen;
        return (attackScreen.getCurrentStageIndex() < 2) ? -1 : attackScreen.getReadySkillIndex();
    }
    
    private boolean isAttackScreenReady() {
        GameContext root = (GameContext)Gdx.app.getApplicationListener();
        BaseScreen2 screen = root.getScreenManager().getCurrentScreen();
        if (screen == null) {
            return false;
        }
        if (!(screen instanceof AttackScreen)) {
            return false;
        }
        AttackScreen attackScreen = (AttackScreen)screen;
        return attackScreen.getCurrentStageIndex() >= 2;
    }
    
    @Override
    public boolean matchesCondition(DataStore<?> store, Counter counter, TutorialRestriction restrict) {
        int current = counter.getCurrent();
        switch (restrict) {
            // When either inner check fails, control falls through to the default case and returns
            // false.
            case ATTACK_SCREEN_HIDE_THOUGHT_BUBBLES:
                if (current == 1 || current == 3) {
                    if (isAttackScreenReady()) {
                        return true;
                    }
                }
            default:
                return false;
        }
    }
    
    @Override
    public void collectMessages(DataStore<?> store, Counter counter, List<TutorialMessage> messages) {
        switch (counter.getCurrent()) {
            case 1:
                // The reminder shows only while a skill is ready and isScreenReady reports false.
                if (hasActiveSkillTarget() && !isScreenReady()) {
                    this.addMessage(messages, "REMINDER_1");
                }
                break;
            case 3:
                if (hasActiveSkillTarget()) {
                    if (!isScreenReady()) {
                        this.addMessage(messages, "REMINDER_2");
                    }
                }
                break;
            default: break;
        }
    }
    
    @Override
    public void addHighlights(DataStore<?> store, Counter counter, List<TutorialHint> hints) {
        switch (counter.getCurrent()) {
            case 1:
            case 3:
                if (hasActiveSkillTarget() && !isScreenReady()) {
                    int index = this.getActiveSkillIndex();
                    // The variant selects which hero button to highlight, using the ready skill
                    // index, which is read again here.
                    hints.add((new TutorialHint(HintType.QUEST, TutorialTarget.ATTACK_SCREEN_HERO_BUTTON, "")).withVariant(index));
                }
                break;
            default: break;
        }
    }
}
