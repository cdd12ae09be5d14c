/*
 * Passes units at level 0 or below, and is the exact complement of OwnedUnitFilter.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.common.TypedPredicate;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

final class UnownedUnitFilter implements TypedPredicate<UnitStatBlock> {
    @Override
    public boolean test(UnitStatBlock input) {
        return input.getLevel() <= 0;
    }
}
