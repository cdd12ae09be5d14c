/*
 * Presents the gold chest as an item source with a fixed closed-chest icon and a localized title,
 * no subtitle and no campaign.
 */
package com.prirevik.dragonslayer.game.data.item;

import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.screens.ChestDetailScreen;
import com.prirevik.dragonslayer.ui.dialog2.HowToGetSource;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.AppHolder;

final class GoldChestItemAction implements HowToGetSource {
    @Override
    public String getIconPath() {
        return "base/chest_gold_closed";
    }

    @Override
    public String getTitle() {
        return TextKeys.goldChestTitle.toString();
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void onAction() {
        // Each tap builds a new detail screen for the GOLD tier instead of reusing one.
        AppHolder.app.getScreenManager().showScreen(new ChestDetailScreen(ChestTier.GOLD));
    }

    @Override
    public boolean hasCampaign() {
        return false;
    }

    @Override
    public CampaignLevel getCampaign() {
        return null;
    }

    @Override
    public boolean isDisabled() {
        // Never disabled: the gold entry has no unlock or VIP check, unlike the soul chest
        // entries.
        return false;
    }
}
