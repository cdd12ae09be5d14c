/*
 * Info-button tap handler. It opens a UnitComparisonPanel built from the result dialog's units,
 * the stat group at its groupIndex and its xp map.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class FightPitInfoListener extends TapClickListener {
  final FightPitResultDialog dialog;
  
  FightPitInfoListener(FightPitResultDialog owner) {
    this.dialog = owner;
  }
  
  @Override
  public void onClick(InputEvent event) {
    (new UnitComparisonPanel(this.dialog.assets, this.dialog.units, this.dialog.groups.get(this.dialog.groupIndex), this.dialog.xpMap)).show();
  }
}
