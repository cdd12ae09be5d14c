/*
 * Passes item types whose ItemStats category is REEL, and is exposed as Filters.REEL_ITEMS.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.common.TypedPredicate;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStats;

final class ItemReelFilter implements TypedPredicate<ItemType> {
    @Override
    public boolean test(ItemType input) {
        return ItemStats.getCategory(input) == ItemCategory.REEL;
    }
}
