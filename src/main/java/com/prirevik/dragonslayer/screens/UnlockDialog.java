/*
 * Name-change dialog shown before the first fight-pit entry. Saving updates the local profile and
 * the server, and hiding schedules the arena screen through UnlockDialogCallback.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.CommandHandler;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.arena.SetPlayerName;
import com.prirevik.dragonslayer.ui.dialog2.NameChangeDialog;

class UnlockDialog extends NameChangeDialog {
   final MenuLocationListener menu;

   UnlockDialog(MenuLocationListener listener) {
      super();
      this.menu = listener;
   }

   @Override
   protected void onHide() {
      // Waits 0.2 seconds after hiding, then runs the callback on the main menu's updateHandler.
      Timeline sequence = Timeline.createSequence();
      sequence.pushPause(0.2F);
      sequence.push(Tween.call(new UnlockDialogCallback(this)));
      this.menu.screen.updateHandler.add(sequence);
   }

   @Override
   protected void saveName() {
      // nameSaved is set only after the local change succeeds, and only then is the server message
      // sent; on ClientErrorException the error is shown and nothing is sent.
      try {
         CurrencyUtil.changeName(AppHolder.app.getPlayerState(), this.name);
         this.nameSaved = true;
         SetPlayerName message = new SetPlayerName();
         message.name = this.name;
         AppHolder.app.getServerConnection().send(message);
      } catch (ClientErrorException e) {
         CommandHandler.showCommandError(e, null);
      }

      // The dialog closes whether or not saving worked.
      this.close();
   }
}
