/*
 * Handles an ArenaInfo message in two steps. It hands the message to the render thread inside an
 * AssignAndRefreshRunnable, then removes the listener that GetArenaInfo holds for that message's
 * class.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.arena.ArenaInfo;
import com.prirevik.dragonslayer.arena.GetArenaInfo;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class UnitEventListener implements MessageListener<ArenaInfo> {
    final ArenaChallengerScreen dispatcher;
    final GetArenaInfo callback;

    UnitEventListener(ArenaChallengerScreen dispatcher, GetArenaInfo callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public void onMessage(Connection connection, ArenaInfo event) {
        // postRunnable runs the update on the libGDX render thread, where the screen's actors are
        // updated.
        Gdx.app.postRunnable(new AssignAndRefreshRunnable(this, event));
        this.callback.removeListener(event.getClass());
    }
}
