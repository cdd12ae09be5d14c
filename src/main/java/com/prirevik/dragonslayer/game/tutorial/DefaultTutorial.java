/*
 * Supplies a DEFAULT-type step that ignores every event, adds no messages or highlights, matches
 * no restriction and always reports itself satisfied.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;

import java.util.List;
import java.util.Map;

/**
 * A tutorial step that does nothing.
 */
public class DefaultTutorial extends TutorialStep {

    @Override
    public void handleEvent(DataStore<?> dataStore, Counter counter, TutorialEvent e, Map<TutorialParamKey, Object> params) {
    
    }

    @Override
    public boolean isSatisfied(DataStore<?> dataStore, Counter counter) {
        // Always true whatever the counter holds, so this step never waits on the player.
        return true;
    }

    @Override
    public void collectMessages(DataStore<?> dataStore, Counter counter, List<TutorialMessage> messages) {
      
    }

    @Override
    public void addHighlights(DataStore<?> dataStore, Counter counter, List<TutorialHint> hints) {
      
    }

    @Override
    public TutorialType getScreenType() {
        return TutorialType.DEFAULT;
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
        return false;
    }

    @Override
    public int getTargetCount() {
        // Returns 1, and nothing in this class moves the counter toward it.
        return 1;
    }
       
       
}
