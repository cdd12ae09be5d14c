/*
 * Supplies the rarity screen's grid cells. createView makes an empty, touchable hero card that
 * uses the screen's shared select listener. bindView fills a reused card with a level-1 entity of
 * the row's unit type, at the screen's selected rarity and with that type's star count.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.ui.virtuallist.VirtualListAdapter;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;
import com.prirevik.dragonslayer.enummap.UiUtils;

class UnitGridAdapter extends VirtualListAdapter<UnitType> {
    final RarityFilterScreen owner;

    UnitGridAdapter(RarityFilterScreen owner) {
        this.owner = owner;
    }

    @Override
    public WidgetGroup createView() {
        HeroCard card = new HeroCard(this.owner.assets, PurchaseTier.EMPTY);
        card.setTouchable(Touchable.enabled);
        card.addListener(this.owner.unitSelectListener);
        card.setHeight(UiUtils.scaleDp(50));
        return card;
    }

    @Override
    public void bindView(int i, int j, WidgetGroup view, UnitType obj) {
        UnitType kind = obj;
        HeroCard card = (HeroCard) view;
        // The entity is rebuilt on every bind, so a new rarity shows on the cards once the grid
        // refreshes.
        card.setHero(DamageUtil.createEntity(kind, this.owner.selectedRarity, UnitStats.getStars(kind), 1), null);
    }
}
