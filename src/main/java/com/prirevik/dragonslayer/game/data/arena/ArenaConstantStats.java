/*
 * Loads the arena constants table into the shared ArenaStats.constants map, one integer per key.
 * onSizeMismatch creates a fresh map, and loadValue fills it. Each VALUE cell is stored as a plain
 * integer or, if it does not parse as one, as a duration from ParseUtil cast to int.
 */
package com.prirevik.dragonslayer.game.data.arena;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;

import java.util.EnumMap;

class ArenaConstantStats extends GeneralStats<ArenaConstantKey, ArenaConstantColumn> {

    protected ArenaConstantStats() {
        register("arenaconstants.tab", ArenaConstantKey.class, ArenaConstantColumn.class);
    }

    @Override
    protected void onSizeMismatch(int stats, int enums) {
        // Replacing the map drops all earlier entries, so a key absent from the table reads as 0
        // through ArenaStats.getConstant.
        ArenaStats.constants = new EnumMap<>(ArenaConstantKey.class);
    }

    @Override
    protected void loadValue(ArenaConstantKey key, ArenaConstantColumn column, String value) {
        int parsedValue;
        switch (column) {
            case VALUE:
                try {
                    parsedValue = Integer.parseInt(value);
                    ArenaStats.constants.put(key, parsedValue);
                } catch (NumberFormatException e) {
                    // values that are not plain integers are read as durations
                    parsedValue = (int) ParseUtil.parseDuration(value);
                    // The narrowing cast keeps only the low 32 bits of the parsed long.
                    ArenaStats.constants.put(key, parsedValue);
                }
                break;
        }
    }

}
