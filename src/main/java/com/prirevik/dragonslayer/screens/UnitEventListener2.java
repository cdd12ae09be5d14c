/*
 * One-shot handler for an arena info reply: it hands the data to OfferUpdater on the render loop,
 * then unregisters itself from the request.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.core.MessageListener;
import com.prirevik.net.core.Connection;
import com.prirevik.dragonslayer.arena.ArenaInfo;
import com.prirevik.dragonslayer.arena.GetArenaInfo;

class UnitEventListener2 implements MessageListener<ArenaInfo> {
   final ArenaLeagueScreen owner;
   final GetArenaInfo tracker;

   UnitEventListener2(ArenaLeagueScreen screen, GetArenaInfo request) {
      super();
      this.owner = screen;
      this.tracker = request;
   }

   @Override
   public void onMessage(Connection client, ArenaInfo info) {
      // postRunnable defers the UI update to the application's render loop.
      Gdx.app.postRunnable(new OfferUpdater(this, info));
      // Removing by the message class stops later ArenaInfo replies from reaching this listener.
      this.tracker.removeListener(info.getClass());
   }
}
