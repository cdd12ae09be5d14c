/*
 * Orders units by the UnitStats vertical sorting value of their kind, from lowest to highest, by
 * subtracting the two values. Two units of the same kind always compare as equal.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitActor;

import java.util.Comparator;

final class UnitStatComparator implements Comparator<UnitActor> {
    @Override
    public int compare(UnitActor u0, UnitActor u1) {
        return UnitStats.getVerticalSorting(u0.getUnitInfo().getKind()) - UnitStats.getVerticalSorting(u1.getUnitInfo().getKind());
    }
}
