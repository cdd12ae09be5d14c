/*
 * Presents the soul chest as an item source that always reports itself disabled. Its icon still
 * reflects the player's VIP level, and tapping it still opens the SOUL chest detail screen.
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

final class LockedSoulChestItemAction implements HowToGetSource {
    @Override
    public String getIconPath() {
        // The comparison is strict: if the perk is first granted at VIP 5, a player at VIP 4 sees
        // the lock and a player at VIP 5 or above sees the closed chest.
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
        return true;
    }
}
