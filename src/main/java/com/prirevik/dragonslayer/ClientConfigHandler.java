/*
 * Saves an incoming GuildInfo as the context's current guildInfo and also queues it, so the field
 * and the queue hold the same object.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.GuildInfo;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class ClientConfigHandler implements MessageListener<GuildInfo> {
    final GameContext client;

    ClientConfigHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, GuildInfo message) {
        this.client.guildInfo = message;
        this.client.queueMessage(message);
    }
}
