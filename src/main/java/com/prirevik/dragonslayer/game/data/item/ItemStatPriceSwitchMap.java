/*
 * Gives twelve stats a case number from 1 to 12 in an int array indexed by ordinal. Numbers 1 to 6
 * go to the price-like stats, 7 to 9 to the resistance-like ones and 10 to 12 to the primary
 * attributes, the same groups that isPriceStat, isResistanceStat and isPrimaryAttribute test.
 */
package com.prirevik.dragonslayer.game.data.item;

// Ordinal lookup table for the switches inside ItemStat.
class ItemStatPriceSwitchMap {
    /**
     * Every other stat keeps 0 and so matches no case. Example: REQUIRED_LEVEL has ordinal 2, so
     * slot 2 holds 1, while CATEGORY, with ordinal 0, stays 0.
     */
    static final int[] $SwitchMap$com$prirevik$dragonslayer$game$data$item$ItemStat = new int[ItemStat.values().length];

    static {
        // Each assignment sits in its own try, so a NoSuchFieldError for one constant skips only
        // that slot and leaves the rest of the table filled.
        try {
            $SwitchMap$com$prirevik$dragonslayer$game$data$item$ItemStat[ItemStat.REQUIRED_LEVEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$prirevik$dragonslayer$game$data$item$ItemStat[ItemStat.VEND_VALUE.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$prirevik$dragonslayer$game$data$item$ItemStat[ItemStat.GOLD_PRICE.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$prirevik$dragonslayer$game$data$item$ItemStat[ItemStat.DIAMOND_PRICE.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$com$prirevik$dragonslayer$game$data$item$ItemStat[ItemStat.FIGHT_PIT_TOKEN_PRICE.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            $SwitchMap$com$prirevik$dragonslayer$game$data$item$ItemStat[ItemStat.CONTENT_UPDATE.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            $SwitchMap$com$prirevik$dragonslayer$game$data$item$ItemStat[ItemStat.IGNORE_MAGIC_RESISTANCE.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            $SwitchMap$com$prirevik$dragonslayer$game$data$item$ItemStat[ItemStat.MAGIC_RESISTANCE.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            $SwitchMap$com$prirevik$dragonslayer$game$data$item$ItemStat[ItemStat.ENERGY_CONSUMPTION_REDUCTION.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            $SwitchMap$com$prirevik$dragonslayer$game$data$item$ItemStat[ItemStat.STRENGTH.ordinal()] = 10;
        } catch (NoSuchFieldError e10) {
        }
        try {
            $SwitchMap$com$prirevik$dragonslayer$game$data$item$ItemStat[ItemStat.INTELLECT.ordinal()] = 11;
        } catch (NoSuchFieldError e11) {
        }
        try {
            $SwitchMap$com$prirevik$dragonslayer$game$data$item$ItemStat[ItemStat.AGILITY.ordinal()] = 12;
        } catch (NoSuchFieldError e12) {
        }
    }
}
