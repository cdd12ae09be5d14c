/*
 * Reacts to clicks on rewards shown by a RevealTask's loot dialog and ignores every entry that is
 * not a hero drop. For a hero drop it builds optional conversion text and opens a HeroRevealPopup,
 * storing it as the dialog's currentPopup. That popup holds this listener, and its closeAt reaches
 * task.dialog to schedule the next reveal.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.arena.DropEntry;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.campaign.EquipmentRules;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.text.TextKeys;

class RevealResultListener implements RewardClickListener {
    final RevealTask task;

    /** 
     * Create a new RevealResultListener
     * @param t Owning task.
     */
    RevealResultListener(RevealTask t) {
        task = t;
    }
    
    @Override
    public void onRewardClick(DropEntry entry) {
        if (entry.heroDrop) {
            UnitType revealedUnit = ItemStats.getHeroType(entry.item);

            int extraCount = 0;
            // A selected entry gets no conversion text; otherwise the count is the unit's unlock
            // stones, and a count of zero also leaves subtext null.
            if (task.dialog.loot.isSelected(entry))
                extraCount = 0;
            else
                extraCount = UnitStats.getUnlockStones(revealedUnit);

            // If we have an affected hero, build the text explaining the conversion.
            String subtext = null;
            if (extraCount > 0) {
                // The stone count is passed as the star count, and the resulting level fills the
                // format together with the unit's localized name.
                int newLevel = EquipmentRules.getMaxLevelForStars(extraCount);
                subtext = TextKeys.heroToStoneConversionFormat.format(LocalizedStrings.getUnitName(revealedUnit), Integer.valueOf(newLevel));
            }

            // Show the hero detail popup
            task.dialog.currentPopup = new HeroRevealPopup(this, task.dialog.assets, entry.item, subtext, SoundEvent.got_a_new_hero);
            // RevealTask schedules no follow-up reveal for hero drops, so the reveal chain
            // continues only when this popup closes.
            task.dialog.currentPopup.show();
        }
    }
}
