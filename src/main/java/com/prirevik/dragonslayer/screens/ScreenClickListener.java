/*
 * Starts the attack screen's next wave each time the tapped actor reports a click through
 * TapClickListener.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ScreenClickListener extends TapClickListener {
   final AttackScreen screen;

   ScreenClickListener(AttackScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(InputEvent event) {
      this.screen.startNextWave();
   }
}
