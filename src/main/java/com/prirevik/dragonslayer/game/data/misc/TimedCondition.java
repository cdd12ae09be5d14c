package com.prirevik.dragonslayer.game.data.misc;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import org.meldevel.ExpressionParser;

/**
 * A QuestStats class that can convert a condition value into a long based on
 * the current time or offset from the current time. A time parameter is a
 * formula containing one or more of the following tokens:
 * <ul><li>H: number of milliseconds in one hour</li>
 * <li>M: number of milliseconds in one minute</li>
 * <li>S: number of milliseconds in one second</li>
 * <li>T: current server time</li>
 * <li>Z: milliseconds into the current server day</li>
 * <li>O: User's time zone offset from server in milliseconds</li>
 * <li>U: user's time (server time if the BETA_0_2 flag is set)</li>
 * </ul>
 * @see AbstractQuestStat
 */
abstract class TimedCondition extends AbstractQuestStat {
    
    /** The comparison operation to use when testing this condition's result */
    protected Operation operation;

    /** Evaluator for the time parameter, or null if none was given. */
    protected ExpressionParser timeValues;

    /**
     * Creates a new timed constraint with the given operation and time
     * parameter.
     * 
     * @param operation The operation the result of this constraint will be
     *            tested with
     * @param timeParam The value for this constraint to test against
     * 
     * @param primaryValueCompute Evaluator to compute primary value
     * @param secondaryValueCompute Evaluator to compute secondary value
     */
    protected TimedCondition(Operation operation, String timeParam, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        // The constant tokens are bound once here because they never change. The time tokens are
        // bound on each evaluation in updateTimeValues.
        super(primaryValueCompute, secondaryValueCompute);
        this.operation = operation;
        // A null or empty parameter leaves timeValues null, so getLongValue then returns 0.
        if (timeParam != null && !timeParam.isEmpty()) {
            this.timeValues = new ExpressionParser(timeParam);
            Set<String> tokens = this.timeValues.getVariableNames();
            if (tokens.contains("H")) {
                // 1 hour = 3,600,000 ms; a minute is 60,000 and a second is 1,000.
                this.timeValues.setVariable("H", TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS));
            }
            if (tokens.contains("M")) {
                this.timeValues.setVariable("M", TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES));
            }
            if (tokens.contains("S")) {
                this.timeValues.setVariable("S", TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS));
            }
        }
    }

    @Override
    public long getLongValue(DataStore<?> dataStore, int questId) {
        // With no time parameter, the condition value is 0.
        long result = 0;
        if (timeValues != null) {
            // The evaluator is kept per instance and may be shared across threads. The lock keeps
            // the token binding and the read together.
            synchronized (timeValues) {
                updateTimeValues(dataStore);
                result = (long) timeValues.evaluate();
            }
        }
        return result;
    }

    @Override
    public boolean isSatisfied(DataStore<?> dataStore, int questId) {
        // The user's stat is compared against the condition value, in that order, so GREATER means
        // the stat exceeds the condition.
        long userValue = computeLong(dataStore, questId);
        long conditionValue = getLongValue(dataStore, questId);
        return operation.test(dataStore, userValue, conditionValue);
    }

    /** Updates the time values to the datastore's current time. */
    protected void updateTimeValues(DataStore<?> dataStore) {
        // Only tokens that appear in the formula are bound, so server time is read only when
        // needed.
        Set<String> usedTokens = timeValues.getVariableNames();
        if (usedTokens.contains("T")) {
            timeValues.setVariable("T", GameTime.serverNow());
        }
        if (usedTokens.contains("Z")) {
            timeValues.setVariable("Z", GameTime.msIntoDay(GameTime.serverNow()));
        }
        if (usedTokens.contains("O")) {
            // This is the user's offset minus the server's current offset; a user on the server's
            // zone gives 0.
            timeValues.setVariable("O", GameTime.timeZoneOffsetOf(dataStore) - GameTime.currentOffset());
        }
        if (usedTokens.contains("U")) {
            // Without the BETA_0_2 flag, U is the user's time; with it, U is the server time.
            if (!dataStore.hasFlag(ProfileFlag.BETA_0_2)) {
                timeValues.setVariable("U", GameTime.serverTimeFor(dataStore));
            } else {
                timeValues.setVariable("U", GameTime.serverNow());
            }
        }
    }

}
