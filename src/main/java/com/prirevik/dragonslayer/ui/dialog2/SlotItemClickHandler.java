/*
 * Forwards a tap on the hired hero card to the panel owner's onHeroSelected, passing the panel's
 * slot as read at tap time and the stat block captured when the card was built.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.TapClickListener;

class SlotItemClickHandler extends TapClickListener {
   final EquipSlotPanel panel;
   final UnitStatBlock statBlock;

   SlotItemClickHandler(EquipSlotPanel panel, UnitStatBlock statBlock) {
      this.panel = panel;
      this.statBlock = statBlock;
   }

   @Override
   public void onClick(InputEvent event) {
      this.panel.owner.onHeroSelected(this.panel.slot, this.statBlock);
   }
}
