package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.arena.GuildMember;

import java.util.Comparator;

/**
 * Raw Comparator over GuildMember; any other element type fails the cast in compare.
 */
final class EntryOrderComparator implements Comparator {
    EntryOrderComparator() {
    }

    @Override // java.util.Comparator
    public int compare(Object obj0, Object obj1) {
        return compareRecords((GuildMember) obj0, (GuildMember) obj1);
    }

    /**
     * Orders by tier ordinal descending, then sortIndex ascending, then id ascending. Unboxes
     * sortIndex and id, so a null value there throws.
     */
    public int compareRecords(GuildMember entry1, GuildMember entry2) {
        if (entry1.tier != entry2.tier) {
            return entry2.tier.ordinal() - entry1.tier.ordinal();
        }
        if (entry1.sortIndex.intValue() != entry2.sortIndex.intValue()) {
            return entry1.sortIndex.intValue() - entry2.sortIndex.intValue();
        }
        return entry1.id.intValue() - entry2.id.intValue();
    }
}
