package com.prirevik.dragonslayer.game.data.item;

import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.screens.ChestDetailScreen;
import com.prirevik.dragonslayer.ui.dialog2.HowToGetSource;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.AppHolder;

/**
 * Static entry for the gold chest; it is always enabled and opens the detail screen for the GOLD
 * tier.
 */
final class GoldChestItemAction implements HowToGetSource {
    @Override
    public String getIcon() {
        return "base/chest_gold_closed";
    }

    @Override
    public String getTitle() {
        return TextKeys.goldChestTitle.toString();
    }

    @Override
    public String getSubtitle() {
        // No subtitle; callers must handle null.
        return null;
    }

    @Override
    public void onClick() {
        AppHolder.app.getScreenManager().showScreen(new ChestDetailScreen(ChestTier.GOLD));
    }

    @Override
    public boolean isCampaign() {
        return false;
    }

    @Override
    public CampaignLevel getCampaignLevel() {
        return null;
    }

    @Override
    public boolean isDisabled() {
        return false;
    }
}
