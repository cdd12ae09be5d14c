/*
 * Scrolls the owning RankingScreen's list to the row of the current user. It matches the player's
 * user key against each ArenaUnit in playerEntries.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ArenaUnit;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ScrollToSelfClickListener extends TapClickListener {
   final RankingScreen owner;

   ScrollToSelfClickListener(RankingScreen owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(InputEvent event) {
      long userKey = AppHolder.app.getPlayerState().getUserKey();
      int index = -1;

      // There is no break, so if several entries match the key, the last match wins.
      for(int i = 0; i < this.owner.playerEntries.size(); ++i) {
         if(((ArenaUnit)this.owner.playerEntries.get(i)).user.userID.equals(userKey)) {
            // The row is one past the list position: a user at playerEntries index 0 scrolls to
            // row 1, and one at index 4 to row 5.
            index = i + 1;
         }
      }

      // An index still at -1 means no entry matched, and then nothing scrolls.
      if(index >= 0) {
         this.owner.rankingGroup.scrollToRow(index);
      }

   }
}
