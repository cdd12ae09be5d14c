/*
 * Opens the add-hero dialog for a filled slot. The panel passes that slot's unit, so the dialog
 * starts with its current values.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class EditUnitListener extends ChangeListener {
   final TeamPanel panel;
   final int slotIndex;

   EditUnitListener(TeamPanel panel, int slotIndex) {
      this.panel = panel;
      this.slotIndex = slotIndex;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.panel.openAddHeroDialog(this.slotIndex);
   }
}
