/*
 * Handles the server's answer to a daily sign-in claim started by ClaimPanel.claimHero. On success
 * it opens a new-hero window for hero rewards and plays the panel's sparkler. It then refreshes
 * the reward card, the claim button and, when the panel belongs to a window, that window's grid
 * cell.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.game.campaign.EquipmentRules;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.text.TextKeys;

class SummonResultCallback implements CommandCallback {
    final ClaimPanel panel;

    SummonResultCallback(ClaimPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(boolean success, Object result) {
        // On failure no widget changes, so the claim button keeps its current state.
        if (success) {
            // For heroes, show the new hero window, noting the conversion if the hero was already owned
            if (ItemStats.getCategory(panel.item.getReward().itemType) == ItemCategory.HERO) {
                String tagline = null;
                // ClaimButtonListener sets this flag before the request is sent. The tagline then
                // reports the conversion, naming the maximum level for the hero's star count.
                if (panel.purchased) {
                    int maxLevel = EquipmentRules.getMaxLevelForStars(UnitStats.getStars(ItemStats.getHeroType(panel.item.getReward().itemType)));
                    tagline = TextKeys.heroToStoneConversionFormat.format(LocalizedStrings.getUnitName(ItemStats.getHeroType(panel.item.getReward().itemType)), maxLevel);
                }
                new NewHeroWindow(panel.skin, panel.item.getReward().itemType, tagline, SoundEvent.got_a_new_hero).show();
            }

            // Play the particle effect and refresh the claim state
            panel.sparkler.show();
            // The claim status is read again from the player state, so the card shows whatever
            // that state now holds.
            panel.item.applyClaimState(DailySignIn.getClaimStatus(AppHolder.app.getPlayerState(), panel.item.getIndex()), true);
            panel.updateClaimButton(panel.item.getIndex());
            if (panel.window != null) {
                // The reward's day index doubles as the grid cell index, because HeroClaimWindow
                // binds the panels in day order.
                panel.window.updateHero(panel.item.getIndex());
            }
        }
    }
}
