/*
 * Supplies the milliseconds elapsed in the current server day as the value TimedCondition compares
 * with its time parameter.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.entity.DataStore;
import org.meldevel.ExpressionParser;

class ServerDayCondition extends TimedCondition {
    protected ServerDayCondition(Operation operation, String timeParam, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        // Server time is read on every call, so the result changes between evaluations.
        return GameTime.msIntoDay(GameTime.serverNow());
    }
}
