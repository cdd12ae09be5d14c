/*
 * Tap listener that closes its demotion dialog; that close first clears the demotion through a
 * game command.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class DemotionCloseListener extends TapClickListener {
  final FightPitDemotionDialog dialog;
  
  DemotionCloseListener(FightPitDemotionDialog owner) {
    this.dialog = owner;
  }
  
  @Override
  public void onClick(InputEvent event) {
    this.dialog.close();
  }
}
