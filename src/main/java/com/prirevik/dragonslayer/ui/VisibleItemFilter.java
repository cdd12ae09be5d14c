/*
 * Passes every item whose ItemStats category is not HIDDEN. Only HIDDEN is compared, so a null
 * category would also pass.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.common.TypedPredicate;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStats;

final class VisibleItemFilter implements TypedPredicate<ItemType> {

    @Override
    public boolean test(ItemType input) {
        ItemCategory cat = ItemStats.getCategory(input);
        return cat != ItemCategory.HIDDEN;
    }
}
