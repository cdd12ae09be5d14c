/*
 * Tap handler for the empty hire card: opens an OpponentListWindow for the panel's battle mode
 * and, through AddHeroDialogCallback, refreshes the panel once that window closes.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog.OpponentListWindow;

class AddHeroClickHandler extends TapClickListener {
   final EquipSlotPanel panel;

   AddHeroClickHandler(EquipSlotPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onClick(InputEvent event) {
      OpponentListWindow window;
      (window = new OpponentListWindow(this.panel.slotType)).setCloseListener(new AddHeroDialogCallback(this));
      window.show();
   }
}
