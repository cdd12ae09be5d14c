/*
 * Loads heroTypeWeights.tab into one weighted set of UnitType per ChestRewardSlot. In that file
 * the rows are unit types and the columns are slots, and rollHero picks from these sets.
 */
package com.prirevik.dragonslayer.game.data.chest;

import com.prirevik.common.collect.WeightedTreeSet;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.arena.UnitType;

import java.util.EnumMap;
import java.util.Map;

public class ChestHeroTypeWeightsStats extends GeneralStats<UnitType, ChestRewardSlot> {

    /**
     * Filled by onSizeMismatch and read directly by ChestStats.rollHero.
     */
    protected Map<ChestRewardSlot, WeightedTreeSet<UnitType>> weightsByTier;
    
    protected ChestHeroTypeWeightsStats() {
        this.register("heroTypeWeights.tab", UnitType.class, ChestRewardSlot.class);
    }

    @Override
    protected void onSizeMismatch(int numKeys, int numRows) {
        // Replaces any earlier sets with an empty set for every slot, so that get in loadValue
        // finds a set for any slot column.
        this.weightsByTier = new EnumMap<ChestRewardSlot, WeightedTreeSet<UnitType>>(ChestRewardSlot.class);
        for(ChestRewardSlot slot : ChestRewardSlot.values()) {
            this.weightsByTier.put(slot, new WeightedTreeSet<UnitType>());
        }
    }
    
    @Override
    protected void loadValue(UnitType category, ChestRewardSlot tier, String item) {
        // Adds the cell's weight to this unit type in the slot's set, with 0 given to parseIntOr
        // as its fallback.
        this.weightsByTier.get(tier).adjust(category, ParseUtil.parseIntOr(item, 0));
    }
    
}
