/*
 * Filter used by the dragons-only challenge mode: it accepts a unit only when its kind is a
 * dragon.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.common.TypedPredicate;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

final class UnitPredicate implements TypedPredicate<UnitStatBlock> {
    @Override
    public boolean test(UnitStatBlock unit) {
        return UnitStats.isDragon(unit.getKind());
    }
}
