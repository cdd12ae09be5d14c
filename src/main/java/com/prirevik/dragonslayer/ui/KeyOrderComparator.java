/*
 * Sorts equippable entries by the item each one holds, delegating entirely to
 * SortOrders.kindOrder. Any change to that shared order changes this one too.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.game.entity.Equippable;

import java.util.Comparator;

final class KeyOrderComparator implements Comparator {
    KeyOrderComparator() {
    }

    @Override // java.util.Comparator
    public int compare(Object obj0, Object obj1) {
        return compareByKey((Equippable) obj0, (Equippable) obj1);
    }

    public int compareByKey(Equippable data1, Equippable data2) {
        return SortOrders.kindOrder.compare(data1.getItem(), data2.getItem());
    }
}
