/*
 * Sorts unit stat blocks so that units the player can unlock now come first. Affordability is read
 * from the global player profile on every comparison. Ties go to the shared name order.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

import java.util.Comparator;

final class AffordabilityComparator implements Comparator {
    AffordabilityComparator() {
    }

    @Override // java.util.Comparator
    public int compare(Object obj0, Object obj1) {
        return compareAffordability((UnitStatBlock) obj0, (UnitStatBlock) obj1);
    }

    public int compareAffordability(UnitStatBlock data1, UnitStatBlock data2) {
        PlayerProfile profile = AppHolder.app.getPlayerState();
        // A unit counts as affordable only at level 0 and with at least the unlock cost in its
        // kind's stone type; for example, 10 stones held against 10 required counts, and 9 does
        // not.
        boolean canAfford1 = data1.getLevel() == 0 && profile.getItemCount(UnitStats.getStoneType(data1.getKind())) >= UnitStats.getUnlockStones(data1.getKind());
        boolean canAfford2 = data2.getLevel() == 0 && profile.getItemCount(UnitStats.getStoneType(data2.getKind())) >= UnitStats.getUnlockStones(data2.getKind());
        if (canAfford1 && !canAfford2) {
            return -1;
        }
        // Reached when both units are affordable or both are not; the only case left below is that
        // data2 alone is affordable.
        if (canAfford1 || !canAfford2) {
            return SortOrders.unitNameOrder.compare(data1, data2);
        }
        return 1;
    }
}
