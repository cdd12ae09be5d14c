/*
 * Queues each StartArenaAttackResponse on the context unchanged, without clearing earlier queued
 * responses of that class.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.StartArenaAttackResponse;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class ServerStatusHandler implements MessageListener<StartArenaAttackResponse> {
    final GameContext client;

    ServerStatusHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, StartArenaAttackResponse message) {
        this.client.queueMessage(message);
    }
}
