/*
 * Applies a successful POST_HERO result locally, so the board updates without reloading from the
 * server; a refused command leaves everything unchanged.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.MercenaryHeroData;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

class HireResultListener implements CommandCallback {
    final HireCallback parent;
    final UnitStatBlock b;

    HireResultListener(HireCallback parent2, UnitStatBlock b2) {
        this.parent = parent2;
        this.b = b2;
    }

    @Override
    public void onResult(boolean allowed, Object hmm) {
        if (allowed) {
            MercenaryHeroData mHero = new MercenaryHeroData();
            mHero.ownerID = this.parent.click.slot.owner.game.getPlayerState().getId();
            mHero.ownerName = this.parent.click.slot.owner.game.getPlayerState().getName();
            // The new posting takes the current server time, so the screen's render loop drops it
            // once HIRE_COOLDOWN_MS has passed.
            mHero.postTime = GameTime.serverNow();
            mHero.heroData = DataConverters.toSavedUnit(this.b);
            mHero.heroData.isMercenary = true;
            // Adding to the board also makes HeroFilter reject this kind from then on, and
            // refreshSlots moves the hero into a slot.
            this.parent.click.slot.owner.board.mercenaries.add(mHero);
            this.parent.click.slot.owner.refreshSlots();
            this.parent.click.slot.owner.game.getPlayerState().incrementCounter("mercenary_post");
        }
    }
}
