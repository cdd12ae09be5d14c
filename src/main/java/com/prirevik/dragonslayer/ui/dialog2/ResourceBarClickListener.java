/*
 * Plays a tap sound, then routes by currency. Gold and stamina go to ActionRouter.grantReward with
 * the shared ResourceBar.screenName, and diamonds open a PurchasingScreen. Any other currency type
 * only plays the sound.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.screens.PurchasingScreen;

class ResourceBarClickListener extends TapClickListener {
   final ResourceBar bar;

   ResourceBarClickListener(ResourceBar bar) {
      this.bar = bar;
   }

   @Override
   public void onClick(InputEvent event) {
      com.prirevik.dragonslayer.AppHolder.app.getSoundManager().playSound(SoundEvent.ui_button_tap.getAssetPath());
      // There is no default branch, so currencies not listed here fall through with nothing but
      // the sound.
      switch(this.bar.resourceType) {
      case GOLD:
         ActionRouter.grantReward(com.prirevik.dragonslayer.arena.CurrencyType.GOLD, ResourceBar.screenName, null);
         break;
      case DIAMONDS:
         com.prirevik.dragonslayer.AppHolder.app.getScreenManager().showScreen(new PurchasingScreen("DiamondMeter"));
         break;
      case STAMINA:
         ActionRouter.grantReward(com.prirevik.dragonslayer.arena.CurrencyType.STAMINA, ResourceBar.screenName, null);
         break;
      }

   }
}
