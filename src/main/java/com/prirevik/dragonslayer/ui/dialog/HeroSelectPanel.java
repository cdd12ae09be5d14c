/*
 * Hero picker dialog that lists every profile in player state, sorted by unit name, with two info
 * panels per row. Each panel gets a listener that reports its hero to the callback and closes the
 * dialog.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.SortOrders;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.HeroInfoPanel;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HeroSelectPanel extends DialogWindow {
   public HeroSelectPanel(UnitSelectionCallback callback) {
      super(TextKeys.enchantChooseHeroTitle);
      // Profiles are copied into a new list, so the sort below does not reorder the player state
      // collection.
      List heroes = new ArrayList();
      Iterator iterator = AppHolder.app.getPlayerState().getProfiles().iterator();

      while(iterator.hasNext()) {
         UnitStatBlock heroStats = (UnitStatBlock)iterator.next();
         heroes.add(heroStats);
      }

      Collections.sort(heroes, SortOrders.unitNameOrder);
      iterator = heroes.iterator();

      int column;
      UnitStatBlock hero;
      // Two panels per row.
      for(column = 0; iterator.hasNext(); ++column) {
         hero = (UnitStatBlock)iterator.next();
         // Trace: heroes 1 and 2 take columns 0 and 1; hero 3 sees column 2, starts a row and
         // resets to 0, which the loop then bumps to 1 for hero 4.
         if (column > 1) {
            this.scrollContent.row();
            column = 0;
         }

         HeroInfoPanel panel = new HeroInfoPanel(this.assets);
         panel.setHero(hero);
         this.scrollContent.add(panel).width(UiUtils.widthPercent(40.0F)).height(UiUtils.heightPercent(20.0F));
         panel.addListener(new HeroSelectListener(this, callback, hero));
      }

      this.scrollContent.row();
      // An empty 25 dp row pads the bottom of the scroll area.
      this.scrollContent.add().height(UiUtils.scaleDp(25.0F));
   }
}
