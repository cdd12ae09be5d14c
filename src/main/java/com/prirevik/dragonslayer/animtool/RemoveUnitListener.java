/*
 * Empties one slot of a team panel.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class RemoveUnitListener extends ChangeListener {
   final TeamPanel panel;
   final int slotIndex;

   RemoveUnitListener(TeamPanel panel, int slotIndex) {
      this.panel = panel;
      this.slotIndex = slotIndex;
   }

   @Override
   public void changed(ChangeEvent event, Actor actor) {
      // Setting the entry to null drops the unit from getUnits, and showEmptySlot swaps the slot
      // back to its Add Unit button.
      this.panel.units.set(this.slotIndex, null);
      this.panel.showEmptySlot(this.slotIndex);
   }
}
