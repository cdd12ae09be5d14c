/*
 * Passes units whose kind has the CONTROL role in UnitStats. The lookup goes through getKind(),
 * not the stat block itself.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.common.TypedPredicate;
import com.prirevik.dragonslayer.game.data.UnitRole;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

final class UnitControlFilter implements TypedPredicate<UnitStatBlock> {
    @Override
    public boolean test(UnitStatBlock input) {
        return UnitStats.getRole(input.getKind()) == UnitRole.CONTROL;
    }
}
