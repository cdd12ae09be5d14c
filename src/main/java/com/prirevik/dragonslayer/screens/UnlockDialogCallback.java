/*
 * Runs 0.2 seconds after the name dialog hides and opens the arena league screen only if a name
 * was saved; otherwise it does nothing.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.dragonslayer.AppHolder;

class UnlockDialogCallback implements TweenCallback {
   final UnlockDialog dialog;

   UnlockDialogCallback(UnlockDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onEvent(int type, BaseTween<?> source) {
      if(this.dialog.nameSaved) {
         AppHolder.app.getScreenManager().showScreen(new ArenaLeagueScreen());
      }

   }
}
