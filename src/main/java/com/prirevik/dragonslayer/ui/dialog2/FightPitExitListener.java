/*
 * Exit-button tap handler for the fight pit result dialog. It closes the dialog, which starts main
 * screen music, then pops the screen stack back to the main screen.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;

class FightPitExitListener extends TapClickListener {
  final FightPitResultDialog dialog;
  
  FightPitExitListener(FightPitResultDialog owner) {
    this.dialog = owner;
  }
  
  @Override
  public void onClick(InputEvent event) {
    this.dialog.close();
    AppHolder.app.getScreenManager().popToMainScreen();
  }
}
