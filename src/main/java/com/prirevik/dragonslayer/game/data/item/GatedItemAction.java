/*
 * Presents a merchant as an item source whose availability follows the player's unlock state. The
 * merchant's unlock requirement is looked up and tested against the current player state on every
 * call, with nothing cached, so the icon, the action and the disabled flag change as soon as an
 * unlock happens. When unlocked, the entry shows the reward icon and opens the merchant screen;
 * when locked, it shows a lock icon and a toast instead.
 */
package com.prirevik.dragonslayer.game.data.item;

import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.screens.MerchantScreen;
import com.prirevik.dragonslayer.ui.dialog2.HowToGetSource;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.AppHolder;

final class GatedItemAction implements HowToGetSource {
    final MerchantType item;

    GatedItemAction(MerchantType item) {
        this.item = item;
    }

    @Override
    public String getIconPath() {
        return UnlockStats.isUnlocked(UnlockStats.fromActivity(this.item), AppHolder.app.getPlayerState()) ? UiUtils.getRewardIcon(this.item) : "base/lock";
    }

    @Override
    public String getTitle() {
        return LocalizedStrings.getTraderName(this.item);
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void onAction() {
        if (!UnlockStats.isUnlocked(UnlockStats.fromActivity(this.item), AppHolder.app.getPlayerState())) {
            // The toast names the merchant and the team level its unlock requires, with the level
            // boxed into an Integer for the format arguments.
            AppHolder.app.getScreenManager().getCurrentScreen().showToast(com.prirevik.dragonslayer.text.TextKeys.teamLevelLocked.format(LocalizedStrings.getTraderName(this.item), Integer.valueOf(UnlockStats.getTeamLevelReq(UnlockStats.fromActivity(this.item)))));
        } else {
            AppHolder.app.getScreenManager().showScreen(new MerchantScreen(this.item));
        }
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
        // Disabled is the negation of the same unlock test used by getIconPath and onAction, so the
        // three stay in step.
        return !UnlockStats.isUnlocked(UnlockStats.fromActivity(this.item), AppHolder.app.getPlayerState());
    }
}
