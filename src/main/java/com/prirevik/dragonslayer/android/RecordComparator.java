/*
 * Sorts pairs by their Long first value, largest first (7 before 3); the String is ignored.
 */
package com.prirevik.dragonslayer.android;

import java.util.Comparator;

import com.prirevik.common.collect.Pair;

final class RecordComparator implements Comparator<Pair<Long, String>> {

    @Override
    public int compare(Pair<Long, String> pO1, Pair<Long, String> pO2) {
        return pO2.getFirst().compareTo(pO1.getFirst());
    }

}
