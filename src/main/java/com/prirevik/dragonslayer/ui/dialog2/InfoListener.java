/*
 * Opens a UnitComparisonPanel when tapped. The panel is built from the VictoryScreen's assets and
 * units, the unit group at its groupIndex, and its XP gains, all read at tap time.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class InfoListener extends TapClickListener {

   final VictoryScreen screen;


   InfoListener(VictoryScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(InputEvent event) {
      UnitComparisonPanel ucp = new UnitComparisonPanel(this.screen.assets, this.screen.units, this.screen.unitGroups.get(this.screen.groupIndex), this.screen.xpGains);
      ucp.show();
   }
}
