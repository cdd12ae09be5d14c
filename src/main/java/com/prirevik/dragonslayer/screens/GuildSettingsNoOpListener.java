package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

/**
 * Keeps taps on the input overlay from falling through to the screen below.
 */
class GuildSettingsNoOpListener extends TapClickListener {
   final GuildSettingsScreen owner;


   GuildSettingsNoOpListener(GuildSettingsScreen screen) {
      this.owner = screen;
   }

   // Taps on the input overlay are consumed without an action
   @Override
   public void onClick(InputEvent event) {}
}
