/*
 * Tap listener for the VIP header button. With goesToGemScreen set, it pops the current screen and
 * pushes a new PurchasingScreen with entry point "VIPScreen" only when the exposed screen is not
 * already one; otherwise it opens VipBenefitsScreen.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ScreenManager;
import com.prirevik.dragonslayer.ui.TapClickListener;

final class VipLevelClickListener extends TapClickListener {
   final boolean goesToGemScreen;

   VipLevelClickListener(boolean goesToGemScreen) {
      this.goesToGemScreen = goesToGemScreen;
   }

   @Override
   public void onClick(InputEvent event) {
      ScreenManager mgr = AppHolder.app.getScreenManager();
      if(this.goesToGemScreen) {
         mgr.popScreen();
         if(!(mgr.getCurrentScreen() instanceof PurchasingScreen)) {
            mgr.showScreen(new PurchasingScreen("VIPScreen"));
         }
      } else {
         mgr.showScreen(new VipBenefitsScreen());
      }

   }
}
