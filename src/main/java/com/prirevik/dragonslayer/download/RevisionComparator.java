/*
 * Compares Revision strings by length first, then character by character, which gives numeric
 * order for digit strings without leading zeros.
 */
package com.prirevik.dragonslayer.download;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders index rows by Revision number. A row with no Revision throws NullPointerException.
 */
class RevisionComparator implements Comparator {
    final IndexParser parser;

    RevisionComparator(IndexParser parser) {
        this.parser = parser;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareRevision((Map) o1, (Map) o2);
    }

    public int compareRevision(Map<String, String> e1, Map<String, String> e2) {
        String rev1 = e1.get("Revision");
        String rev2 = e2.get("Revision");
        if (rev1.length() != rev2.length()) {
            // Example: "9" against "10" returns -1 from the length test; "12" against "10" has
            // equal length, and compareTo gives a positive result. "010" sorts after "99" because
            // it is longer.
            return rev1.length() < rev2.length() ? -1 : 1;
        }
        return rev1.compareTo(rev2);
    }
}
