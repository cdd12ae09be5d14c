package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

import java.util.Comparator;

final class UnitRankComparator implements Comparator {
    UnitRankComparator() {
    }

    @Override // java.util.Comparator
    public int compare(Object obj0, Object obj1) {
        return compareRank((UnitStatBlock) obj0, (UnitStatBlock) obj1);
    }

    /**
     * Lower base-stat ordinal first, then lower class rank, then higher gold first (gold2 -
     * gold1).
     */
    public int compareRank(UnitStatBlock data1, UnitStatBlock data2) {
        int rarity1 = data1.getBaseStats().ordinal();
        int rarity2 = data2.getBaseStats().ordinal();
        if (rarity1 < rarity2) {
            return -1;
        }
        if (rarity1 > rarity2) {
            return 1;
        }
        int rank1 = UnitStats.getClassRank(data1.getKind());
        int rank2 = UnitStats.getClassRank(data2.getKind());
        if (rank1 < rank2) {
            return -1;
        }
        if (rank1 > rank2) {
            return 1;
        }
        int gold1 = data1.getLevel();
        int gold2 = data2.getLevel();
        return gold2 - gold1;
    }
}
