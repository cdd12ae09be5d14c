package com.prirevik.dragonslayer.enummap;

import java.util.Comparator;

/**
 * Comparator for Long values. It casts the difference to int, so widely spaced values can overflow
 * and give the wrong sign.
 */
final class LongComparator implements Comparator {
    public int compare(Object obj1, Object obj2) {
        return this.compareLongs((Long) obj1, (Long) obj2);
    }

    public int compareLongs(Long t1, Long t2) {
        return (int) (t1 - t2);
    }
}
