/*
 * Waits for the server's guild update that follows a guild-creation request, hands the screen
 * change to the render thread, and unregisters itself from that request so it reacts to one reply
 * only.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CreateGuild;
import com.prirevik.dragonslayer.arena.UserGuildUpdate;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

/**
 * Opens the new guild's screen once the server's guild update has made the player its ruler, and
 * stops listening after that reply.
 */
class GuildCreatedListener implements MessageListener<UserGuildUpdate>, Runnable {
    /**
     * Request this listener was added to, kept so that onMessage can remove it.
     */
    final CreateGuild request;

    GuildCreatedListener(CreateGuild request) {
        this.request = request;
    }

    @Override
    public void onMessage(Connection connection, UserGuildUpdate update) {
        // Posted after the guild update's own handler, so the player's guild id is set when this runs.
        Gdx.app.postRunnable(this);
        this.request.removeListener(update.getClass());
    }

    @Override
    public void run() {
        AppHolder.app.openGuildScreen();
    }
}
