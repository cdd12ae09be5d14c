/*
 * Caches an incoming CryptRaidData on the context, removes queued raid data messages and queues
 * this one; GuildInfoHandler clears the same cache on a guild change.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.CryptRaidData;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class GuildSetHandler implements MessageListener<CryptRaidData> {
    final GameContext client;

    GuildSetHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, CryptRaidData message) {
        this.client.cryptRaidData = message;
        this.client.removeQueuedMessages(CryptRaidData.class);
        this.client.queueMessage(message);
    }
}
