/*
 * Callback for a unit-type picker: UnitType.valueOf turns the chosen name into the dialog's unit
 * type, throwing on an unknown name before the label changes.
 */
package com.prirevik.dragonslayer.animtool;

import com.prirevik.dragonslayer.arena.UnitType;

class TypeSelectListener implements Callback<String> {
   final AddHeroDialog dialog;

   TypeSelectListener(AddHeroDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void accept(String name) {
      this.dialog.unitType = UnitType.valueOf(name);
      this.dialog.unitLabel.setText(name);
   }
}
