/*
 * Rename button handler: each tap constructs and shows a new NameChangeDialog.
 * SettingsNameListener updates the label when a NAME action event arrives.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog2.NameChangeDialog;

class TeamSettingsClickListener extends TapClickListener {
   final SettingsScreen owner;

   TeamSettingsClickListener(SettingsScreen owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(InputEvent event) {
      (new NameChangeDialog()).show();
   }
}
