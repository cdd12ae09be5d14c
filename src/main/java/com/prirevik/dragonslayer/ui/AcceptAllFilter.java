/*
 * Predicate that passes every unit without reading it, so null passes too; its toString gives the
 * TextKeys.allUnitsFilter text.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.common.TypedPredicate;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.text.TextKeys;

final class AcceptAllFilter implements TypedPredicate<UnitStatBlock> {
    
    @Override
    public boolean test(UnitStatBlock input) {
        return true;
    }

    @Override
    public String toString() {
        return TextKeys.allUnitsFilter.toString();
    }
}
