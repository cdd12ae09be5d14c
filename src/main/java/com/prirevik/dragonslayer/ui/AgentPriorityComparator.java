/*
 * Sorts unit stat blocks by level descending, then by ascension descending, then by the shared
 * level order.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

import java.util.Comparator;

final class AgentPriorityComparator implements Comparator {
    AgentPriorityComparator() {
    }

    @Override // java.util.Comparator
    public int compare(Object obj0, Object obj1) {
        return compareAgents((UnitStatBlock) obj0, (UnitStatBlock) obj1);
    }

    public int compareAgents(UnitStatBlock data1, UnitStatBlock data2) {
        int gold1 = data1.getLevel();
        int gold2 = data2.getLevel();
        // A higher level comes first: data1 at level 3 against data2 at level 5 returns 1, which
        // puts data2 ahead.
        if (gold1 < gold2) {
            return 1;
        }
        if (gold1 > gold2) {
            return -1;
        }
        int level1 = data1.getAscension();
        int level2 = data2.getAscension();
        if (level1 < level2) {
            return 1;
        }
        if (level1 > level2) {
            return -1;
        }
        // Only units with equal level and ascension reach SortOrders.unitLevelOrder.
        return SortOrders.unitLevelOrder.compare(data1, data2);
    }
}
