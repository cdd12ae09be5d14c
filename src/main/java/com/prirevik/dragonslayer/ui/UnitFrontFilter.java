/*
 * Passes units whose getBaseStats() is BaseStats2.FRONT, and is exposed as Filters.FRONT_ROW.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.common.TypedPredicate;
import com.prirevik.dragonslayer.arena.BaseStats2;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

final class UnitFrontFilter implements TypedPredicate<UnitStatBlock> {
    @Override
    public boolean test(UnitStatBlock input) {
        return input.getBaseStats() == BaseStats2.FRONT;
    }
}
