/*
 * Holds per-tier weights, read from categoryWeights.tab, for picking a chest's reward category.
 */
package com.prirevik.dragonslayer.game.data.chest;

public class ChestCategoryWeightsStats extends ChestWeightStats<ChestCategory> {

    protected ChestCategoryWeightsStats() {
        super("categoryWeights.tab", ChestCategory.class);
    }

}
