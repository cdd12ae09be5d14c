/*
 * Sorts event records typed as PlayerProfile3. compare casts both arguments, so any other type
 * throws ClassCastException.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.game.entity.PlayerProfile3;
import com.prirevik.dragonslayer.arena.EventScope;

import java.util.Comparator;

final class EventTimeComparator implements Comparator {
    EventTimeComparator() {
    }

    @Override // java.util.Comparator
    public int compare(Object obj0, Object obj1) {
        return compareEventTimes((PlayerProfile3) obj0, (PlayerProfile3) obj1);
    }

    /**
     * GLOBAL-scope events first, then newest sent time first; equal times return 0.
     */
    public int compareEventTimes(PlayerProfile3 data1, PlayerProfile3 data2) {
        if (data1.getScope() == EventScope.GLOBAL && data2.getScope() != EventScope.GLOBAL) {
            return -1;
        }
        // When both events are GLOBAL or neither is, neither scope check decides the order and
        // sent time does.
        if (data2.getScope() == EventScope.GLOBAL && data1.getScope() != EventScope.GLOBAL) {
            return 1;
        }
        long time1 = data1.getSentTime();
        long time2 = data2.getSentTime();
        // A sent time of 100 against 200 returns 1, so the later data2 comes first.
        if (time1 < time2) {
            return 1;
        }
        if (time1 > time2) {
            return -1;
        }
        return 0;
    }
}
