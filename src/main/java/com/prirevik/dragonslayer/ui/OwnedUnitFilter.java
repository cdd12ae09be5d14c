package com.prirevik.dragonslayer.ui;

import com.prirevik.common.TypedPredicate;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

/**
 * A unit counts as owned when getLevel() is positive.
 */
final class OwnedUnitFilter implements TypedPredicate<UnitStatBlock> {
    @Override
    public boolean test(UnitStatBlock input) {
        return input.getLevel() > 0;
    }
}
