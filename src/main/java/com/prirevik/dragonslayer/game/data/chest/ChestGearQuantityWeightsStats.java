/*
 * Holds per-tier CritLevel weights, read from gearQuantityWeights.tab, that rollGearQuantity turns
 * into a count.
 */
package com.prirevik.dragonslayer.game.data.chest;

import com.prirevik.dragonslayer.game.data.CritLevel;

public class ChestGearQuantityWeightsStats extends ChestWeightStats<CritLevel> {

    protected ChestGearQuantityWeightsStats() {
        super("gearQuantityWeights.tab", CritLevel.class);
    }

}
