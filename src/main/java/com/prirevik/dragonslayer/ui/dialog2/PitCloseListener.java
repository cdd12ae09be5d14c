/*
 * Tap handler for FightPitWindow. It calls dismiss(0, false), then reports true to closeCallback
 * if one is set; a null callback is skipped.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class PitCloseListener extends TapClickListener {
  final FightPitWindow dialog;
  
  PitCloseListener(FightPitWindow window) {
    this.dialog = window;
  }
  
  @Override
  public void onClick(InputEvent event) {
    this.dialog.dismiss(0, false);
    if (this.dialog.closeCallback != null) {
      this.dialog.closeCallback.onResult(true);
    }
  }
}
