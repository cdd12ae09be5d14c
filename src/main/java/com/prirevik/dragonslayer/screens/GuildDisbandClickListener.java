/*
 * Asks for confirmation before a guild is disbanded. A tap shows a two-button dialog whose second
 * button is the disband action, and a GuildDisbandConfirmListener acts on the player's choice.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog2.TwoButtonDialog;
import com.prirevik.dragonslayer.text.TextKeys;

class GuildDisbandClickListener extends TapClickListener {
   final GuildSettingsScreen owner;


   GuildDisbandClickListener(GuildSettingsScreen screen) {
      this.owner = screen;
   }

   @Override
   public void onClick(InputEvent event) {
      (new TwoButtonDialog()).setMessage(TextKeys.disbandGuildConfirmation).setButton1Text(TextKeys.cancel).setButton2Text(TextKeys.disbandGuild).setCallback(new GuildDisbandConfirmListener(this)).show();
   }
}
