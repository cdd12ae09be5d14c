/*
 * Runnable that stores fresh arena info on the listener's owner, recomputes the owner's
 * isPromotion flag from that data, then calls refresh.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.ArenaInfo;
import com.prirevik.dragonslayer.arena.ArenaMode;

class OfferUpdater implements Runnable {
   final UnitEventListener2 listener;
   final ArenaInfo arenaInfo;

   OfferUpdater(UnitEventListener2 listener, ArenaInfo arenaInfo) {
      this.listener = listener;
      this.arenaInfo = arenaInfo;
   }

   @Override
   public void run() {
      // The data is assigned first because the promotion check reads it back through
      // owner.arenaData, and refresh runs last so it sees both updated fields.
      this.listener.owner.arenaData = this.arenaInfo;
      // Top ranked means rank 1 of division 1 in the platinum tier.
      this.listener.owner.isPromotion = this.listener.owner.arenaData.yourTier == ArenaMode.PLATINUM && this.listener.owner.arenaData.yourDivision.intValue() == 1 && this.listener.owner.arenaData.yourRank.intValue() == 1;
      this.listener.owner.refresh();
   }
}
