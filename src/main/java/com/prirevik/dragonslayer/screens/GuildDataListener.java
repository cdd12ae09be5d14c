/*
 * Receives the server's guild recommendations for one ListRecommendedGuilds request and hands them
 * to the recommendation screen through a GuildDataUpdater, which stores them and asks the screen
 * to refresh.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.arena.GuildRecommendations;
import com.prirevik.dragonslayer.arena.ListRecommendedGuilds;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class GuildDataListener implements MessageListener<GuildRecommendations> {
    final GuildRecommendationScreen owner;
    /**
     * Both fields are kept so the runnable can reach the screen and the listener can detach itself
     * from the same request it was registered on.
     */
    final ListRecommendedGuilds request;

    GuildDataListener(GuildRecommendationScreen listItem, ListRecommendedGuilds request) {
        this.owner = listItem;
        this.request = request;
    }

    @Override
    public void onMessage(Connection connection, GuildRecommendations result) {
        // The UI is updated on the render thread; the listener is removed after the first reply
        Gdx.app.postRunnable(new GuildDataUpdater(this, result));
        this.request.removeListener(result.getClass());
    }
}
