package com.prirevik.dragonslayer;

import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageHandler;
import com.prirevik.dragonslayer.arena.ReconnectionComplete;

class ReconnectHandler
implements MessageHandler<ReconnectionComplete> {
    final GameContext owner;

    ReconnectHandler(GameContext owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(Connection connection, ReconnectionComplete message) {
        // Reconnects on the existing connection object, not a new one.
        this.owner.serverConnection.reconnect();
    }
}
