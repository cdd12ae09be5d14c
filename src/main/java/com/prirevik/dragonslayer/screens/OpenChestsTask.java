/*
 * Timer task that the main menu schedules 0.35 seconds after a chests tap to open the chests
 * screen.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.utils.Timer;
import com.prirevik.dragonslayer.AppHolder;

class OpenChestsTask extends Timer.Task {
   final MenuLocationListener menu;

   OpenChestsTask(MenuLocationListener listener) {
      this.menu = listener;
   }

   @Override
   public void run() {
      AppHolder.app.getScreenManager().showScreen(new ChestsScreen());
   }
}
