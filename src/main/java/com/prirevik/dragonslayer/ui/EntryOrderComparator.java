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
     * Orders by fight-pit league descending, then division ascending, then rank ascending. Unboxes
     * division and rank, so a null value there throws.
     */
    public int compareRecords(GuildMember entry1, GuildMember entry2) {
        if (entry1.arenaMode != entry2.arenaMode) {
            return entry2.arenaMode.ordinal() - entry1.arenaMode.ordinal();
        }
        if (entry1.arenaDivision.intValue() != entry2.arenaDivision.intValue()) {
            return entry1.arenaDivision.intValue() - entry2.arenaDivision.intValue();
        }
        return entry1.fightPitRank.intValue() - entry2.fightPitRank.intValue();
    }
}
