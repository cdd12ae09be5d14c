/*
 * Keeps the SettingsScreen's name label and avatar card in step with the player profile. On each
 * RepeatActionTask event it re-reads the matching profile field.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;

class SettingsNameListener implements EventListener2<RepeatActionTask> {
   final SettingsScreen owner;

   SettingsNameListener(SettingsScreen owner) {
      this.owner = owner;
   }

   @Override
   public void onEvent(RepeatActionTask event) {
      // Only NAME and AVATAR actions touch the screen; every other action is ignored. Both widgets
      // are the fields that SettingsScreen.createUI assigns.
      switch(event.getAction()) {
      case NAME:
         this.owner.nameLabel.setText(AppHolder.app.getPlayerState().getName());
         break;
      case AVATAR:
         this.owner.avatarWidget.setFaction(AppHolder.app.getPlayerState().getAvatar());
         break;
      default:
         break;
      }

   }
}
