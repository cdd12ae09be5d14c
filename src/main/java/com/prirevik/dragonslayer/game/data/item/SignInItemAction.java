/*
 * Presents the daily sign-in as an item source with a fixed icon and title; tapping it opens a
 * HeroClaimWindow. Whether the entry is enabled depends on today's reward, its claim state and the
 * hero that ItemSources currently holds.
 */
package com.prirevik.dragonslayer.game.data.item;

import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.herocard.HeroClaimWindow;
import com.prirevik.dragonslayer.ui.dialog2.HowToGetSource;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.AppHolder;

final class SignInItemAction implements HowToGetSource {
    @Override
    public String getIconPath() {
        return "base/sign_in_lit";
    }

    @Override
    public String getTitle() {
        return TextKeys.howToGetDailySignin.toString();
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void onAction() {
        new HeroClaimWindow().show();
    }

    @Override
    public boolean hasCampaign() {
        return false;
    }

    @Override
    public CampaignLevel getCampaign() {
        return null;
    }

    // Enabled only when today's claimable sign-in reward is a stone of the selected hero.
    @Override
    public boolean isDisabled() {
        // The day is read once, so the reward and the claim check refer to the same day.
        int day = DailySignIn.getCurrentDay(AppHolder.app.getPlayerState());
        Reward reward = DailySignIn.getReward(AppHolder.app.getPlayerState(), day);
        // Short-circuit order means the reward's hero type is looked up only for a claimable
        // stone. Example: a claimable stone of the held hero gives false; the same stone already
        // claimed gives true.
        return ItemStats.getCategory(reward.itemType) != ItemCategory.STONE || !DailySignIn.isClaimable(AppHolder.app.getPlayerState(), day) || ItemSources.heroType == null || ItemSources.heroType != ItemStats.getHeroType(reward.itemType);
    }
}
