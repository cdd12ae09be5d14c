package com.prirevik.dragonslayer.enummap;

import java.util.Comparator;

/**
 * Comparator for Long values. It compares the values by their natural order.
 */
final class LongComparator implements Comparator {
    public int compare(Object obj1, Object obj2) {
        return this.compareLongs((Long) obj1, (Long) obj2);
    }

    public int compareLongs(Long t1, Long t2) {
        return t1.compareTo(t2);
    }
}
