/*
 * Handles chest purchase requests from a ChestCard. It first checks the tutorial restriction on
 * ten rolls and the VIP level needed for soul chests, then rolls the rewards with
 * ChestRewards.openChest. If a rolled hero needs its assets loaded, it defers the award to
 * ChestOpenRunnable; otherwise it awards at once.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.AssetManifests;
import com.prirevik.dragonslayer.game.EventRecorder;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.campaign.ChestResult;
import com.prirevik.dragonslayer.game.campaign.ChestRewards;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialRestriction;
import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.DropEntry;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.ShopPromptPanel;

class ChestRollListener implements ChestActionListener {
    final ChestDetailScreen owner;

    ChestRollListener(ChestDetailScreen owner) {
        this.owner = owner;
    }

    @Override
    public void purchase(ChestTier chestType, int rolls, CurrencyType currency, int costPer) {
        // Only a roll count of exactly 10 is blocked during the tutorial, and it shows a toast on
        // the current screen.
        if(rolls == 10 && TutorialHelper.isRestricted(TutorialRestriction.CHEST_SCREEN_PREVENT_10_X_ROLLS)) {
             AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.tutorialCantDoThatYet);
             return;
        }
        // If the player's VIP level is below the first level with the SOUL_CHEST perk, a shop
        // prompt for that level is shown and nothing is rolled.
        if(chestType == ChestTier.SOUL && VIPStats.getFirstLevelWithPerk(BonusType.SOUL_CHEST) > AppHolder.app.getPlayerState().getVipLevel()) {
            ShopPromptPanel p = new ShopPromptPanel(VIPStats.getFirstLevelWithPerk(BonusType.SOUL_CHEST), TextKeys.soulChest.toString());
            p.show();
            return;
        }
        try {
            // The rewards are rolled here, before any asset loading, and the ChestOpenRunnable
            // captures them so a deferred award uses the same result.
            final ChestResult rewards = ChestRewards.openChest(AppHolder.app.getPlayerState(), chestType, rolls, owner.game.getActiveContentUpdate());
            Runnable openRunnable = new ChestOpenRunnable(this, chestType, rolls, rewards);

            // If any of the rewards are champs, we will need to load their assets before showing anything
            for (DropEntry item : rewards.items) {
                ItemCategory category = ItemStats.getCategory(item.item);
                // When loadWorldIfNeeded returns true for a hero, the runnable has been handed
                // over and this method returns, so the award happens later. If it returns false
                // for every item, the loop ends and the rewards are awarded right away.
                if (category == ItemCategory.HERO && AssetManifests.loadWorldIfNeeded("InApp-ChestRoll",
                        ItemStats.getHeroType(item.item), openRunnable)) {
                    return;
                }
            }

            owner.awardRewards(chestType, rolls, rewards);
        } catch (ClientErrorException e) {
            EventRecorder.dispatchEvent(e);
        }
    }
}
