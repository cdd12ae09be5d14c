package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.UnitType;

import java.util.Comparator;

/**
 * Units without hp scaling come first. Then NPC kinds go ahead of the other kinds; ties go to
 * higher ordinal first.
 */
final class NpcPriorityComparator implements Comparator<UnitStatBlock> {
    NpcPriorityComparator() {
    }

    public int compare(UnitStatBlock unitStats, UnitStatBlock unitStats2) {
        if (unitStats.isHpScaled() && !unitStats2.isHpScaled()) {
            return 1;
        }
        if (unitStats2.isHpScaled() && !unitStats.isHpScaled()) {
            return -1;
        }
        boolean isNpcUnit = isNpcType(unitStats.getKind());
        boolean isNpcUnit2 = isNpcType(unitStats2.getKind());
        if (isNpcUnit2 && !isNpcUnit) {
            return 1;
        }
        // Mirror of the test above, so the ordering stays symmetric.
        if (isNpcUnit && !isNpcUnit2) {
            return -1;
        }
        return unitStats2.getKind().ordinal() - unitStats.getKind().ordinal();
    }

    private boolean isNpcType(UnitType unitType) {
        switch (unitType) {
            case NPC_FIRE_IMP:
            case NPC_STONE_IMP:
            case NPC_GOBLIN:
            case NPC_ICE_GOLEM:
            case NPC_CRYSTAL_GOLEM:
            case NPC_WILDLING_ARCHER:
            case NPC_WILDLING_SNIPER:
            case NPC_MYSTIC_WILDLING:
                return true;
            default:
                return false;
        }
    }
}
