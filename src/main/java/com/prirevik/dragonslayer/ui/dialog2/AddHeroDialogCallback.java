/*
 * Close listener that rebuilds the owning handler's EquipSlotPanel when the opponent list window
 * closes.
 */
package com.prirevik.dragonslayer.ui.dialog2;

class AddHeroDialogCallback implements CloseListener {
   final AddHeroClickHandler owner;

   AddHeroDialogCallback(AddHeroClickHandler owner) {
      this.owner = owner;
   }

   @Override
   public void onClose() {
      this.owner.panel.refresh();
   }
}
