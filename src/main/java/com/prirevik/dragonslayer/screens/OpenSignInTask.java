/*
 * Timer task, scheduled half a second after the sign-in section is chosen, that shows a
 * HeroClaimWindow.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.utils.Timer;
import com.prirevik.dragonslayer.herocard.HeroClaimWindow;

class OpenSignInTask extends Timer.Task {
   final MenuLocationListener menu;

   OpenSignInTask(MenuLocationListener listener) {
      this.menu = listener;
   }

   @Override
   public void run() {
      (new HeroClaimWindow()).show();
   }
}
