package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ContinueListener extends TapClickListener {

   final VictoryScreen screen;


   ContinueListener(VictoryScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(InputEvent event) {
      // Closes the screen and always shows the prompt, skipping the checks in onBackPressed.
      this.screen.blockInput();
   }
}
