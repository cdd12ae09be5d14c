/*
 * Holds per-tier ItemType weights, read from expItemWeights.tab, that rollExpItem picks from.
 */
package com.prirevik.dragonslayer.game.data.chest;

import com.prirevik.dragonslayer.arena.ItemType;

public class ChestExpItemWeightsStats extends ChestWeightStats<ItemType> {

    protected ChestExpItemWeightsStats() {
        super("expItemWeights.tab", ItemType.class);
    }

}
