/*
 * Avatar button handler: each tap constructs and shows a new RewardSelectDialog.
 * SettingsNameListener refreshes the avatar card when an AVATAR action event arrives.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog2.RewardSelectDialog;

class VipSettingsClickListener extends TapClickListener {
   final SettingsScreen owner;

   VipSettingsClickListener(SettingsScreen owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(InputEvent event) {
      (new RewardSelectDialog()).show();
   }
}
