package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;

/**
 * Timed callback that adds one conversion row to the dialog and animates it in from invisible and
 * zero scale.
 */
class CoinFlyEffect implements a.a.m {

    final BuyGoldDialog dialog;
    final int diamondCost;
    final int goldAmount;
    final String label;

    CoinFlyEffect(BuyGoldDialog buyGoldDialog, int diamonds, int gold, String str) {
        this.dialog = buyGoldDialog;
        this.diamondCost = diamonds;
        this.goldAmount = gold;
        this.label = str;
    }

    @Override
    public void a(int type, a.a.a_2<?> source) {
        ResourceFlyLabel resourceFlyLabel = new ResourceFlyLabel(this.dialog.assets, CurrencyType.DIAMONDS, this.diamondCost, CurrencyType.GOLD, this.goldAmount, this.label);
        this.dialog.addRow(resourceFlyLabel);
        resourceFlyLabel.setTransform(true);
        resourceFlyLabel.getColor().a = 0.0f;
        resourceFlyLabel.setScale(0.0f);
        // The scale origin sits a quarter of the way across, so the row grows out from its left
        // side rather than its centre.
        resourceFlyLabel.setOrigin(resourceFlyLabel.getPrefWidth() * 0.25f, resourceFlyLabel.getPrefHeight() / 2.0f);
        a.a.i.a(resourceFlyLabel, 3, 0.2f).d(1.0f).a(AppHolder.getStage());
        a.a.i.a(resourceFlyLabel, 2, 0.2f).d(1.2f).a(AppHolder.getStage());
        ((a.a.i) a.a.i.a(resourceFlyLabel, 2, 0.2f).d(1.0f).a(0.2f)).a(AppHolder.getStage());
    }
}
