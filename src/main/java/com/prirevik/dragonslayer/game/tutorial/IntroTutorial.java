/*
 * A tutorial step with no behaviour of its own: it reports the INTRO type with a step count of 0
 * and a target count of 1, ignores every event, matches no restriction, adds no messages or
 * highlights and has nothing to reset.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;

import java.util.List;
import java.util.Map;

class IntroTutorial extends TutorialStep {
    @Override
    public TutorialType getScreenType() {
        return TutorialType.INTRO;
    }

    @Override
    public int getStepCount() {
        return 0;
    }

    @Override
    public int getTargetCount() {
        return 1;
    }

    @Override
    public void handleEvent(DataStore<?> dataStore, Counter progress, TutorialEvent event, Map<TutorialParamKey, Object> params) {
    }

    @Override
    public boolean matchesCondition(DataStore<?> dataStore, Counter progress, TutorialRestriction control) {
        // false for every restriction, whatever the progress.
        return false;
    }

    @Override
    public void collectMessages(DataStore<?> dataStore, Counter progress, List<TutorialMessage> messages) {
    }

    @Override
    public void addHighlights(DataStore<?> dataStore, Counter progress, List<TutorialHint> targets) {
    }

    @Override
    public void reset() {
    }
}
