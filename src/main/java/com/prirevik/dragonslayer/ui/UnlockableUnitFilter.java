/*
 * Passes owned units (level above 0) and also unowned units whose player stone count reaches the
 * unlock cost. For example, 10 stones when 10 are needed passes, but 9 does not.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.common.TypedPredicate;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

final class UnlockableUnitFilter implements TypedPredicate<UnitStatBlock> {
    @Override
    public boolean test(UnitStatBlock input) {
        return (input.getLevel() > 0) || (AppHolder.app.getPlayerState().getItemCount(UnitStats.getStoneType(input.getKind())) >= UnitStats.getUnlockStones(input.getKind()));
    }
}
