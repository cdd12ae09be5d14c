/*
 * Passes the edit panel's text-input events to the settings screen. onConfirm opens the input
 * overlay with the given text, length limit and listener, and onCancel hides the overlay again.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.herocard.TextInputListener;

class GuildSettingsListener implements NameInputListener {
   final GuildSettingsScreen owner;

   GuildSettingsListener(GuildSettingsScreen screen) {
      this.owner = screen;
   }

   @Override
   public void onConfirm(String text, int maxChars, TextInputListener textListener) {
      this.owner.showTextInput(text, maxChars, textListener);
   }

   @Override
   public void onCancel() {
      this.owner.disableLifecycle();
   }
}
