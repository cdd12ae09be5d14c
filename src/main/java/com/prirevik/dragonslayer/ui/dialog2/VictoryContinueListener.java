/*
 * Tap listener tied to one VictoryScreen: every tap calls the screen's proceed(), and nothing else
 * happens here.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class VictoryContinueListener extends TapClickListener {

   /**
    * The screen that each tap moves on.
    */
   final VictoryScreen screen;


   VictoryContinueListener(VictoryScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(InputEvent event) {
      // Closes the screen through the back-button path, so the prompt checks apply.
      this.screen.proceed();
   }
}
