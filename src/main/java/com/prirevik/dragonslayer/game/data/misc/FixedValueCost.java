package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.game.entity.DataStore;
import org.meldevel.ExpressionParser;

/**
 * Subclass of TimedCondition whose value is read directly from the data store.
 *
 */
class FixedValueCost extends TimedCondition {

    protected FixedValueCost(Operation op, String name, ExpressionParser inst, ExpressionParser dur) {
        super(op, name, inst, dur);
    }

    @Override
    protected long computeLong(DataStore<?> data, int level) {
        // Reads the stored time value as is; level is ignored.
        return data.getVipLevel();
    }

}
