/*
 * Reacts to player-update actions on the main menu. Profile changes refresh the HUD, and a
 * currency update ends that currency's pulse. A sign-in change refreshes the grid buttons and
 * swaps which fire loop plays.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.arena.CurrencyType;

class PlayerUpdateListener implements EventListener2<RepeatActionTask> {
   final MainMenuScreen screen;

   PlayerUpdateListener(MainMenuScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onEvent(RepeatActionTask event) {
      switch(event.getAction()) {
      // Profile changes rerun refreshCurrencies(), which restarts all three pulses, then stop only
      // the stamina one, so gold and diamonds keep pulsing until their own update arrives.
      case NAME:
      case AVATAR:
      case TEAM_LEVEL:
         this.screen.refreshCurrencies();
         if(this.screen.topHud != null) {
            this.screen.topHud.stopCurrencyPulse(CurrencyType.STAMINA);
         }
         break;
      case GOLD:
         if(this.screen.topHud != null) {
            this.screen.topHud.stopCurrencyPulse(CurrencyType.GOLD);
         }
         break;
      case DIAMONDS:
         if(this.screen.topHud != null) {
            this.screen.topHud.stopCurrencyPulse(CurrencyType.DIAMONDS);
         }
         break;
      case STAMINA:
         if(this.screen.topHud != null) {
            this.screen.topHud.stopCurrencyPulse(CurrencyType.STAMINA);
         }
         break;
      case SIGNIN:
         // Skipped until the grid exists. The sound swap also needs sound enabled and the fire
         // sounds loaded, and hide() may already have nulled them.
         if(this.screen.locationGrid != null) {
            this.screen.locationGrid.refreshButtonStates();
            if(this.screen.settingsManager.isSoundEnabled()) {
               // Claimed today: the big fire stops and the small fire loops. Not claimed: the
               // reverse, matching what show() starts.
               if(DailySignIn.isTodayClaimed(AppHolder.app.getPlayerState())) {
                  if(this.screen.bigFireSound != null) {
                     this.screen.bigFireSound.stop();
                  }

                  if(this.screen.smallFireSound != null) {
                     this.screen.smallFireSound.loop();
                  }
               } else {
                  if(this.screen.smallFireSound != null) {
                     this.screen.smallFireSound.stop();
                  }

                  if(this.screen.bigFireSound != null) {
                     this.screen.bigFireSound.loop();
                  }
               }
            }
         }
         break;
      default:
         break;
      }

   }
}
