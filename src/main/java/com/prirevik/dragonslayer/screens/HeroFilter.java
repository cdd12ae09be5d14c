/*
 * Filters the hero picker opened from an empty job board slot: test walks the owning screen's
 * board and rejects a unit whose kind matches any posting owned by the current player, so each
 * hero type can be posted only once at a time.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.common.TypedPredicate;
import com.prirevik.dragonslayer.arena.MercenaryHeroData;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

/**
 * Accepts only heroes the player has not already posted on the job board.
 */
class HeroFilter implements TypedPredicate<UnitStatBlock> {
    final JobBoardScreen owner;

    HeroFilter(JobBoardScreen jobBoardScreen) {
        this.owner = jobBoardScreen;
    }

    @Override
    public boolean test(UnitStatBlock t) {
        for (MercenaryHeroData mHero : this.owner.board.mercenaries) {
            if (mHero.ownerID == this.owner.game.getPlayerState().getId() && mHero.heroData.heroType == t.getKind()) {
                return false;
            }
        }
        return true;
    }
}
