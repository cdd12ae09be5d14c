/*
 * Promote-button handler: checks that the stored hero of the window's hero kind has every ItemSlot
 * filled, and opens a KleptoWindow at the first empty slot instead of promoting. When all slots
 * are filled it sends promoteHero, and LoadCallback plays the promotion only if gearPanelBuilt is
 * still true when the result arrives.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.herocard.KleptoWindow;
import com.prirevik.dragonslayer.ui.TapClickListener;

class CheckAllClickHandler extends TapClickListener {
   final HeroSummaryWindow owner;

   CheckAllClickHandler(HeroSummaryWindow owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(InputEvent event) {
      ItemSlot[] slots;
      int count = (slots = ItemSlot.getValues()).length;

      // Every slot must be equipped before the hero can be promoted
      for(int index = 0; index < count; ++index) {
         ItemSlot slot = slots[index];
         if(AppHolder.app.getPlayerState().getHero(this.owner.hero.getKind()).getSlot(slot) == null) {
            // Clearing the flag here also stops an earlier pending LoadCallback from playing its
            // promotion.
            this.owner.gearPanelBuilt = false;
            (new KleptoWindow(this.owner.hero)).show();
            return;
         }

         this.owner.gearPanelBuilt = true;
      }

      ServerRequests.promoteHero(this.owner.hero, new LoadCallback(this));
   }
}
