/*
 * An ItemFilterGrid built on the given skin that orders its items with the rarity comparator from
 * SortOrders.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.herocard.ItemFilterGrid;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.SortOrders;
import com.prirevik.dragonslayer.arena.ItemType;
import java.util.Comparator;

class ItemSortedAdapter extends ItemFilterGrid {
    final ItemFilterScreen parent;

    ItemSortedAdapter(ItemFilterScreen parent1, AtlasSkin skin) {
        super(skin);
        parent = parent1;
    }

    @Override
    public Comparator<ItemType> getComparator() {
        return SortOrders.rarityOrder;
    }
}
