/*
 * Holds per-tier CritLevel weights, read from expQuantityWeights.tab, that rollExpQuantity turns
 * into a count.
 */
package com.prirevik.dragonslayer.game.data.chest;

import com.prirevik.dragonslayer.game.data.CritLevel;

public class ChestExpQuantityWeightsStats extends ChestWeightStats<CritLevel> {

    protected ChestExpQuantityWeightsStats() {
        super("expQuantityWeights.tab", CritLevel.class);
    }

}
