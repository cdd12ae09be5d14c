/*
 * Hero card used for enemy slots in the level panel. Its zero preferred height lets the table's
 * expand and fill settings set its size, rather than the card's own layout.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;

class RewardItemCell extends HeroCard {

    final CampaignLevelPanel panel;

    RewardItemCell(CampaignLevelPanel panel, AtlasSkin uiSkin, PurchaseTier empty) {
        super(uiSkin, empty);
        this.panel = panel;
    }

    @Override
    public float getPrefHeight() {
        return 0f;
    }
}
