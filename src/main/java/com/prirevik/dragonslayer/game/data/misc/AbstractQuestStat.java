package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.game.entity.DataStore;
import java.util.Set;
import org.meldevel.ExpressionParser;

/**
 * Skeletal class to make it easier to implement QuestStat
 */
abstract class AbstractQuestStat implements QuestStat {

    protected ExpressionParser primaryTracker;
    protected ExpressionParser secondaryTracker;

    protected AbstractQuestStat(ExpressionParser primaryTracker, ExpressionParser secondaryTracker) {
        this.primaryTracker = primaryTracker;
        this.secondaryTracker = secondaryTracker;
    }

    @Override
    public int getPrimary(DataStore<?> dataStore, int playerId) {
        // Without a tracker the progress value is narrowed to int, so values beyond the int range
        // wrap.
        if (primaryTracker == null) {
            return (int) computeLong(dataStore, playerId);
        }
        // Locking on the tracker keeps the update and the read together, since one tracker may
        // serve many players.
        synchronized (primaryTracker) {
            updatePrimary(dataStore, playerId);
            return (int) primaryTracker.evaluate();
        }
    }

    @Override
    public int getSecondary(DataStore<?> dataStore, int playerId) {
        // Falls back to getLongValue, not computeLong, so the secondary defaults to the value and
        // not the progress.
        if (secondaryTracker == null) {
            return (int) getLongValue(dataStore, playerId);
        }
        synchronized (secondaryTracker) {
            updateSecondary(dataStore, playerId);
            return (int) secondaryTracker.evaluate();
        }
    }

    /**
     * Computes the numerator/progress value
     */
    protected abstract long computeLong(DataStore<?> dataStore, int playerId);
    
    /**
     * Feeds the current progress ("P") and value ("V") into the primary tracker, where it uses them.
     */
    protected void updatePrimary(DataStore<?> dataStore, int playerId) {
        // Only inputs the tracker names are computed, so unused ones cost nothing.
        Set<String> names = primaryTracker.getVariableNames();
        if (names.contains("P")) {
            primaryTracker.setVariable("P", computeLong(dataStore, playerId));
        }
        if (names.contains("V")) {
            primaryTracker.setVariable("V", getLongValue(dataStore, playerId));
        }
    }
    
    /**
     * Feeds the current progress ("P") and value ("V") into the secondary tracker, where it uses them.
     */
    protected void updateSecondary(DataStore<?> dataStore, int playerId) {
        Set<String> names = secondaryTracker.getVariableNames();
        if (names.contains("P")) {
            secondaryTracker.setVariable("P", computeLong(dataStore, playerId));
        }
        if (names.contains("V")) {
            secondaryTracker.setVariable("V", getLongValue(dataStore, playerId));
        }
    }
}
