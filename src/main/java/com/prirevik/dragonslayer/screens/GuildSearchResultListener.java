/*
 * Delivers one SearchGuildsResponse to the search screen. It stores the reply, rebuilds the list
 * through disableLifecycle, and then detaches itself from its request so later replies to that
 * request are not handled.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.SearchGuilds;
import com.prirevik.dragonslayer.arena.SearchGuildsResponse;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class GuildSearchResultListener implements MessageListener<SearchGuildsResponse> {
    final GuildSearchScreen owner;
    final SearchGuilds request;

    GuildSearchResultListener(GuildSearchScreen screen, SearchGuilds request) {
        this.owner = screen;
        this.request = request;
    }

    @Override
    public void onMessage(Connection connection, SearchGuildsResponse result) {
        this.owner.results = result;
        this.owner.disableLifecycle();
        this.request.removeListener(result.getClass());
    }
}
