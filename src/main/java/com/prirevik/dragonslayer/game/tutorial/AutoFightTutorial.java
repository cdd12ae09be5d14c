/*
 * Runs a two-stage tutorial that teaches the auto-fight button, using the counter's current value
 * as its only progress state. At step 0 it waits for any VIEW_SCREEN event that happens while an
 * attack screen offers auto-fight, then records progress 1. At step 1 it shows a message and
 * highlights the auto-fight button until a BUTTON_PRESSED event names that button, which records
 * progress 2, the target count. Each check reads the screen manager's current screen through the
 * application listener, cast to GameContext.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.screens.ArenaAttackScreen;
import com.prirevik.dragonslayer.screens.AttackScreen;
import com.prirevik.dragonslayer.screens.BaseScreen2;

import java.util.List;
import java.util.Map;

/**
 * Explains auto-fight
 */
class AutoFightTutorial extends TutorialStep {

    /**
     * True only when the current screen is an AttackScreen but not an ArenaAttackScreen and that
     * screen reports auto-fight as available, so arena fights never trigger this tutorial.
     */
    private boolean isAutoFightActive() {
        BaseScreen2 screen = ((GameContext) Gdx.app.getApplicationListener()).getScreenManager().getCurrentScreen();
        if ((screen == null) || !(screen instanceof AttackScreen) || (screen instanceof ArenaAttackScreen)) {
            return false;
        }
        return ((AttackScreen) screen).isAutoFightAvailable();
    }

    @Override
    public TutorialType getScreenType() {
        return TutorialType.AUTO_FIGHT;
    }

    @Override
    public boolean matchesCondition(DataStore<?> store, Counter counter, TutorialRestriction restriction) {
        int step = counter.getCurrent();
        // Every restriction falls through to default, so this step never matches a restriction.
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
        // Equals the last value handleEvent records, which is 2 after the button press.
        return 2;
    }

    @Override
    public int getStepCount() {
        return 1;
    }

    @Override
    public void handleEvent(DataStore<?> store, Counter counter, TutorialEvent event, Map<TutorialParamKey, Object> params) {
        int step = counter.getCurrent();
        switch (event) {
            case VIEW_SCREEN:
                BaseScreen2 screen = (BaseScreen2) params.get(TutorialParamKey.SCREEN);
                // Uses isAutoFightActive, which reads the screen manager's current screen rather
                // than the screen passed in the event parameters.
                if (step == 0 && isAutoFightActive()) {
                    updateProgress(store, counter, 1);
                }
                break;
            case BUTTON_PRESSED:
                String tutorialName = (String) params.get(TutorialParamKey.TYPE);
                if (step == 1) {
                    // The TYPE parameter is a string, so the target is compared by its enum name.
                    if (TutorialTarget.AUTO_FIGHT_BUTTON.name().equals(tutorialName)) {
                        updateProgress(store, counter, 2);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void collectMessages(DataStore<?> store, Counter counter, List<TutorialMessage> messages) {
        int step = counter.getCurrent();
        if (step == 1) {
            // The message is hidden while isScreenReady is true, but the highlight below is not.
            if (isAutoFightActive() && !isScreenReady()) {
                addMessage(messages, "TAP_AUTO_FIGHT");
            }
        }
    }

    @Override
    public void addHighlights(DataStore<?> store, Counter counter, List<TutorialHint> highlights) {
        int step = counter.getCurrent();
        if (step == 1) {
            if (isAutoFightActive()) {
                highlights.add(new TutorialHint(HintType.QUEST, TutorialTarget.AUTO_FIGHT_BUTTON, ""));
            }
        }
    }
}
