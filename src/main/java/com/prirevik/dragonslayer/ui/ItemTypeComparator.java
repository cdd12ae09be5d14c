/*
 * Sorts item types by enum declaration position, ascending. Subtracting two non-negative ordinals
 * cannot overflow.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.arena.ItemType;

import java.util.Comparator;

final class ItemTypeComparator implements Comparator {
    ItemTypeComparator() {
    }

    @Override // java.util.Comparator
    public int compare(Object obj0, Object obj1) {
        return compareItemTypes((ItemType) obj0, (ItemType) obj1);
    }

    public int compareItemTypes(ItemType item1, ItemType item2) {
        return item1.ordinal() - item2.ordinal();
    }
}
