/*
 * Acts as a generic loader for tab files whose rows are values of the enum T and whose columns are
 * chest tiers. It turns each column into a weighted set of T, and ChestStats picks from these
 * sets. onSizeMismatch must create the sets before loadValue runs, because loadValue calls get on
 * the map without a null check.
 */
package com.prirevik.dragonslayer.game.data.chest;

import com.prirevik.common.collect.WeightedTreeSet;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.arena.ChestTier;

import java.util.EnumMap;
import java.util.Map;

public class ChestWeightStats<T extends Enum<T>> extends GeneralStats<T, ChestTier> {

    protected Map<ChestTier, WeightedTreeSet<T>> weightsByTier;
    
    protected ChestWeightStats(String file, Class<T> keyClass) {
        this.register(file, keyClass, ChestTier.class);
    }

    @Override
    protected void onSizeMismatch(int numKeys, int numRows) {
        // Replaces any earlier sets with an empty set for each tier returned by
        // ChestTier.getValues.
        this.weightsByTier = new EnumMap<ChestTier, WeightedTreeSet<T>>(ChestTier.class);
        for(ChestTier tier : ChestTier.getValues()) {
            this.weightsByTier.put(tier, new WeightedTreeSet<T>());
        }
    }
    
    @Override
    protected void reportMissingRow(String fileName, T rowName) {}
    
    @Override
    protected void loadValue(T category, ChestTier tier, String item) {
        // Adds the cell's weight for this row's value under this tier, with 0 given to parseIntOr
        // as its fallback.
        this.weightsByTier.get(tier).adjust(category, ParseUtil.parseIntOr(item, 0));
    }
    
}
