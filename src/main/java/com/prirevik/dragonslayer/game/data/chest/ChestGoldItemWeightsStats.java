/*
 * Holds per-tier ItemType weights, read from goldItemWeights.tab, that rollGoldItem picks from.
 */
package com.prirevik.dragonslayer.game.data.chest;

import com.prirevik.dragonslayer.arena.ItemType;

public class ChestGoldItemWeightsStats extends ChestWeightStats<ItemType> {

    protected ChestGoldItemWeightsStats() {
        super("goldItemWeights.tab", ItemType.class);
    }

}
