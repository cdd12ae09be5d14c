/*
 * A TimedCondition whose computed value is the number of milliseconds into the current day in the
 * data store's time zone.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.entity.DataStore;
import org.meldevel.ExpressionParser;

public class TimeOffsetCost extends TimedCondition {

    protected TimeOffsetCost(Operation op, String name, ExpressionParser inst, ExpressionParser dur) {
        super(op, name, inst, dur);
    }
    
    @Override
    protected long computeLong(DataStore<?> data, int level) {
        long dataOffset = GameTime.timeZoneOffsetOf(data);
        long curOffset = GameTime.currentOffset();
        // Shifts server time by the store's offset minus the current offset before taking the time
        // of day.
        long offsetNow = dataOffset + GameTime.serverNow() - curOffset;
        return GameTime.msIntoDay(offsetNow);
    }

}
