/*
 * An enemy card for the battle info panel that keeps a reference to its owning panel and reports a
 * preferred height of zero, so the table cell it fills decides its height.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;

class BattleInfoHeroSlot extends HeroCard {

    final BattleInfoPanel panel;

    BattleInfoHeroSlot(BattleInfoPanel panel, AtlasSkin context, PurchaseTier height) {
        super(context, height);
        this.panel = panel;
    }

    @Override
    public float getPrefHeight() {
        return 0;
    }

}
