/*
 * Holds per-tier CritLevel weights, read from goldQuantityWeights.tab, that rollGoldQuantity turns
 * into a count.
 */
package com.prirevik.dragonslayer.game.data.chest;

import com.prirevik.dragonslayer.game.data.CritLevel;

public class ChestGoldQuantityWeightsStats extends ChestWeightStats<CritLevel> {

    
    protected ChestGoldQuantityWeightsStats() {
        super("goldQuantityWeights.tab", CritLevel.class);
    }

}
