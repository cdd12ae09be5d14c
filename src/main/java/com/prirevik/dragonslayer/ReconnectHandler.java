package com.prirevik.dragonslayer;

import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;
import com.prirevik.dragonslayer.arena.ReconnectionComplete;

class ReconnectHandler
implements MessageListener<ReconnectionComplete> {
    final GameContext owner;

    ReconnectHandler(GameContext owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(Connection connection, ReconnectionComplete message) {
        // The server has taken the reconnection: the messages queued meanwhile go out now.
        this.owner.serverConnection.flushPending();
    }
}
