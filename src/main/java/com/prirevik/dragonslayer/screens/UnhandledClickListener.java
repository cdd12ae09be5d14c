/*
 * On tap, opens a new GuildSearchScreen with an empty string argument through the app's screen
 * manager.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;

class UnhandledClickListener extends TapClickListener {
   final RankingScreen owner;

   UnhandledClickListener(RankingScreen owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(InputEvent event) {
      // If another listener has already marked the event handled, such as a child widget, the tap
      // does not navigate.
      if(!event.isHandled()) {
         AppHolder.app.getScreenManager().showScreen(new GuildSearchScreen(""));
      }

   }
}
