/*
 * Forwards each ArenaUpdateMessage unchanged to the context's message queue, with no filtering or
 * state change, and ignores the connection argument.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.ArenaUpdateMessage;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class AlertHandler implements MessageListener<ArenaUpdateMessage> {
    final GameContext client;

    AlertHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, ArenaUpdateMessage message) {
        this.client.queueMessage(message);
    }
}
