/*
 * Opens the add-hero dialog for one fixed slot of a team panel when its button fires; TeamPanel
 * attaches one to each empty slot's Add Unit button.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class AddUnitListener extends ChangeListener {
   final TeamPanel panel;
   final int slotIndex;

   AddUnitListener(TeamPanel panel, int slotIndex) {
      this.panel = panel;
      this.slotIndex = slotIndex;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      this.panel.openAddHeroDialog(this.slotIndex);
   }
}
