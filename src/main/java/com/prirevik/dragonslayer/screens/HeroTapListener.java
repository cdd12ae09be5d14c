/*
 * Handles a tap on a hero panel: it plays the tap sound, then opens one of three windows depending
 * on the hero's state.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.common.TypedPredicate;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.campaign.EquipmentRules;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.Filters;
import com.prirevik.dragonslayer.ui.SortOrders;
import com.prirevik.dragonslayer.ui.dialog2.ItemSelectListener;
import com.prirevik.dragonslayer.herocard.HeroSummonDialog;
import com.prirevik.dragonslayer.herocard.ItemInfoPanel;

class HeroTapListener implements ItemSelectListener
{
    HeroTapListener(final HeroMgmtScreen screen)
    {
        this.screen = screen;
    }
    
    @Override
    public void onItemSelected(final UnitStatBlock stats)
    {
        AppHolder.app.getSoundManager().playSound(SoundEvent.ui_button_tap.getAssetPath());
        // Unlocking is checked first. A hero the player can unlock gets the summon dialog, whose
        // callback refreshes the list and shows the new hero.
        if (EquipmentRules.canUnlockHero(stats.getKind(), this.screen.game.getPlayerState(), this.screen.game.getActiveContentUpdate()))
        {
            final HeroSummonDialog popup = new HeroSummonDialog(stats, new SummonResultCallback(this, stats));
            popup.show();
        }
        else if (stats.getLevel() != 0)
        {
            final ItemEquipAnimation popup2 = new ItemEquipAnimation(this, stats, this.screen.itemList.getItems(Filters.OWNED_UNITS, (TypedPredicate<UnitStatBlock>)this.screen.filterGroup.getChecked().getUserObject(), SortOrders.unitNameOrder));
            popup2.show();
        }
        else
        {
            final ItemInfoPanel panel = new ItemInfoPanel(UnitStats.getStoneType(stats.getKind()));
            panel.show();
        }
    }

    final HeroMgmtScreen screen;
}
