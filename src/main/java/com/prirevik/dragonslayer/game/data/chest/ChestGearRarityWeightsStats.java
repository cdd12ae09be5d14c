/*
 * Holds per-tier Rarity weights, read from gearRarityWeights.tab, that rollGear picks a gear
 * rarity from.
 */
package com.prirevik.dragonslayer.game.data.chest;

import com.prirevik.dragonslayer.arena.Rarity;

public class ChestGearRarityWeightsStats extends ChestWeightStats<Rarity> {

    protected ChestGearRarityWeightsStats() {
        super("gearRarityWeights.tab", Rarity.class);
    }

}
