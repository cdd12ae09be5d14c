/*
 * Orders units by the player's stone count for each unit divided by that unit's unlock stone cost,
 * highest ratio first, with higher kind ordinal first on ties. Each comparison reads the player
 * profile through AppHolder.app.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

import java.util.Comparator;

final class PowerRatioComparator implements Comparator<UnitStatBlock> {
    PowerRatioComparator() {
    }

    public int compare(UnitStatBlock unitStats, UnitStatBlock other) {
        PlayerProfile userInfo = AppHolder.app.getPlayerState();
        // Example: 30 stones toward a unit needing 60 gives 0.5, which sorts ahead of 10 toward 40
        // (0.25).
        float userPowerRatio = ((float) userInfo.getItemCount(UnitStats.getStoneType(unitStats.getKind()))) / UnitStats.getUnlockStones(unitStats.getKind());
        float otherPowerRatio = ((float) userInfo.getItemCount(UnitStats.getStoneType(other.getKind()))) / UnitStats.getUnlockStones(other.getKind());
        if (userPowerRatio > otherPowerRatio) {
            return -1;
        }
        if (userPowerRatio < otherPowerRatio) {
            return 1;
        }
        return other.getKind().ordinal() - unitStats.getKind().ordinal();
    }
}
