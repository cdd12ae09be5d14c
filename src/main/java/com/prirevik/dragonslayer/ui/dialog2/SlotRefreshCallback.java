/*
 * When the stone info panel closes, redraws the summary window for its current hero.
 */
package com.prirevik.dragonslayer.ui.dialog2;

class SlotRefreshCallback implements CloseListener {
   final SlotClickHandler owner;

   SlotRefreshCallback(SlotClickHandler owner) {
      this.owner = owner;
   }

   @Override
   public void onClose() {
      this.owner.owner.showHero(this.owner.owner.hero);
   }
}
