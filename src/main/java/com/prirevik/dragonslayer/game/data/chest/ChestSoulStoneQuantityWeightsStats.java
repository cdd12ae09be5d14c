/*
 * Holds per-tier CritLevel weights, read from soulStoneQuantityWeights.tab, that
 * rollSoulStoneQuantity turns into a count.
 */
package com.prirevik.dragonslayer.game.data.chest;

import com.prirevik.dragonslayer.game.data.CritLevel;

public class ChestSoulStoneQuantityWeightsStats extends ChestWeightStats<CritLevel> {

    protected ChestSoulStoneQuantityWeightsStats() {
        super("soulStoneQuantityWeights.tab", CritLevel.class);
    }

}
