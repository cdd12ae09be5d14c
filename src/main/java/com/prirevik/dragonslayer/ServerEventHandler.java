/*
 * Queues each StartCryptRaidAttackResponse on the context unchanged; unlike the raid data
 * handlers, it does not first remove earlier queued messages of its class.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.StartCryptRaidAttackResponse;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class ServerEventHandler implements MessageListener<StartCryptRaidAttackResponse> {
    final GameContext client;

    ServerEventHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, StartCryptRaidAttackResponse message) {
        this.client.queueMessage(message);
    }
}
