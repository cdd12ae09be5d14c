/*
 * Throttles stamina-pulse restarts from timestamped tasks to one per gap of more than three
 * minutes.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.TimestampedTask;
import com.prirevik.dragonslayer.arena.CurrencyType;

import java.util.concurrent.TimeUnit;

class StaminaRefreshListener2 implements EventListener2<TimestampedTask> {
   final MainMenuScreen screen;
   private long lastRefreshTime;

   StaminaRefreshListener2(MainMenuScreen screen) {
      this.screen = screen;
      this.lastRefreshTime = -1L;
   }

   @Override
   public void onEvent(TimestampedTask event) {
      // Passes when the timestamps differ by over 180000 ms in either direction: with the last
      // refresh at 1000000, an event at 1150000 is skipped and one at 1200000 passes. The time is
      // recorded even with no HUD.
      if(Math.abs(event.getTimestamp() - this.lastRefreshTime) > TimeUnit.MILLISECONDS.convert(3L, TimeUnit.MINUTES)) {
         if(this.screen.topHud != null) {
            this.screen.topHud.startCurrencyPulse(CurrencyType.STAMINA);
         }

         this.lastRefreshTime = event.getTimestamp();
      }

   }
}
