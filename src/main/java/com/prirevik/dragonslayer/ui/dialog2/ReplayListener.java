package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ReplayListener extends TapClickListener {

   final VictoryScreen screen;


   ReplayListener(VictoryScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onClick(InputEvent event) {
      // Re Run: back to the level's panel, and always shows the prompt, skipping the checks in
      // onBackPressed.
      this.screen.blockInput();
   }
}
