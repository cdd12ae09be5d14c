/*
 * Decides which unit types the rarity grid shows. Only heroes pass, and only when their content
 * update is known and already active. The player must either lack the hero or hold it below the
 * selected rarity.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.common.TypedPredicate;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;

class UnitRarityFilter implements TypedPredicate<UnitType> {
    final RarityFilterScreen owner;

    UnitRarityFilter(RarityFilterScreen owner) {
        this.owner = owner;
    }

    @Override
    public boolean test(UnitType type) {
        boolean result = false;
        if (UnitStats.isHero(type)) {
            ActiveContentUpdateType contentUpdateType = UnitStats.getContentUpdate(type);
            // Content updates are compared by ordinal, so a hero whose update comes after the
            // active one is hidden.
            if (contentUpdateType != ActiveContentUpdateType.UNKNOWN
                    && contentUpdateType.ordinal() <= AppHolder.app.getActiveContentUpdate().ordinal()) {
                UnitStatBlock unit = AppHolder.app.getPlayerState().findHero(type);
                if (unit == null) {
                    result = true;
                } else {
                    Rarity currentRarity = unit.getState();
                    // The strict less-than also hides a hero the player holds at exactly the
                    // selected rarity.
                    if (currentRarity.ordinal() < this.owner.selectedRarity.ordinal()) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }
}
