/*
 * Callback for a rarity picker: it stores the chosen rarity on the AddHeroDialog and shows the
 * rarity's enum name in the dialog's rarity label.
 */
package com.prirevik.dragonslayer.animtool;

import com.prirevik.dragonslayer.arena.Rarity;

class RaritySelectListener implements Callback<Rarity> {
   final AddHeroDialog dialog;

   RaritySelectListener(AddHeroDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void accept(Rarity rarity) {
      this.dialog.rarity = rarity;
      this.dialog.rarityLabel.setText(rarity.name());
   }
}
