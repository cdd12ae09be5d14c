/*
 * Presents the soul chest as an enabled item source. The icon shows a lock until the player
 * reaches the first VIP level with the soul-chest perk, yet tapping always opens the SOUL chest
 * detail screen whatever the VIP level.
 */
package com.prirevik.dragonslayer.game.data.item;

import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.screens.ChestDetailScreen;
import com.prirevik.dragonslayer.ui.dialog2.HowToGetSource;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.AppHolder;

final class SoulChestItemAction implements HowToGetSource {
    @Override
    public String getIconPath() {
        return VIPStats.getFirstLevelWithPerk(BonusType.SOUL_CHEST) > AppHolder.app.getPlayerState().getVipLevel() ? "base/lock" : "base/chest_soul_closed";
    }

    @Override
    public String getTitle() {
        return TextKeys.soulChest.toString();
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void onAction() {
        AppHolder.app.getScreenManager().showScreen(new ChestDetailScreen(ChestTier.SOUL));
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
        // Never disabled, so a player below the required VIP level can still open the detail
        // screen. LockedSoulChestItemAction differs from this class only in this method.
        return false;
    }
}
