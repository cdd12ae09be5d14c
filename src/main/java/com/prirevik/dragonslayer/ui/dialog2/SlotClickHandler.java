/*
 * Tap handler that only shows the already-max-rarity toast when getNextStoneCount for the hero's
 * ascension returns -1. Otherwise it opens the ItemInfoPanel for the hero kind's stone type and
 * redraws the hero through SlotRefreshCallback when that panel closes.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.herocard.ItemInfoPanel;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.TapClickListener;

class SlotClickHandler extends TapClickListener {
   final HeroSummaryWindow owner;

   SlotClickHandler(HeroSummaryWindow owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(InputEvent event) {
      if(UnitStats.getNextStoneCount(this.owner.hero.getAscension()) == -1) {
         AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.heroAlreadyMaxRarity);
      } else {
         ItemInfoPanel panel;
         (panel = new ItemInfoPanel(UnitStats.getStoneType(this.owner.hero.getKind()))).show();
         panel.setCloseListener(new SlotRefreshCallback(this));
      }
   }
}
