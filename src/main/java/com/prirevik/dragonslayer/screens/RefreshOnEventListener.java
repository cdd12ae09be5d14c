/*
 * Reloads its RankingScreen's data when a RankingUpdatedEvent arrives. The owner's rankingType is
 * read at event time, so after the screen switches rankings, events for the old type are ignored.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.RankingUpdatedEvent;

class RefreshOnEventListener implements EventListener2<RankingUpdatedEvent> {
   final RankingScreen owner;

   RefreshOnEventListener(RankingScreen owner) {
      this.owner = owner;
   }

   // Reloads only when the event concerns the ranking currently shown.
   @Override
   public void onEvent(RankingUpdatedEvent event) {
      if(event.getRankingType() == this.owner.rankingType) {
         this.owner.refreshRankingData();
      }

   }
}
