/*
 * Maps each ItemStat ordinal to a small case number so that a switch can branch on an int.
 */
package com.prirevik.dragonslayer.game.data.item;

// Ordinal lookup table for a switch over the CATEGORY, RARITY and CONTENT_UPDATE stats.
class ItemStatCategorySwitchMap {
    /**
     * Sized from values() so that every ordinal has a slot. Unlisted stats keep 0, which matches
     * none of the case numbers 1 to 3.
     */
    static final int[] $SwitchMap$com$prirevik$dragonslayer$game$data$item$ItemStat = new int[ItemStat.values().length];

    static {
        try {
            $SwitchMap$com$prirevik$dragonslayer$game$data$item$ItemStat[ItemStat.CATEGORY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$prirevik$dragonslayer$game$data$item$ItemStat[ItemStat.RARITY.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$prirevik$dragonslayer$game$data$item$ItemStat[ItemStat.CONTENT_UPDATE.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
