/*
 * Passes item types whose ItemStats category is MISC or TRASH, so trash is grouped with
 * miscellaneous items.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.common.TypedPredicate;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStats;

final class ItemMiscFilter implements TypedPredicate<ItemType> {
    @Override
    public boolean test(ItemType input) {
        ItemCategory cat = ItemStats.getCategory(input);
        return cat == ItemCategory.MISC || cat == ItemCategory.TRASH;
    }
}
