/*
 * Supplies the current server time as the value TimedCondition compares with its time parameter,
 * which may itself use T for the same clock.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.entity.DataStore;
import org.meldevel.ExpressionParser;

class ServerTimeCondition extends TimedCondition {
    protected ServerTimeCondition(Operation operation, String timeParam, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        return GameTime.serverNow();
    }
}
