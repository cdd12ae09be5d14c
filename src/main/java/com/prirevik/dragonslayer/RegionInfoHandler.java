/*
 * Copies the unclaimed arena demotion tier and division into the player data fields altMode and
 * altCount, then queues the message; ServerTimeHandler writes promotion values to mode and count
 * the same way.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.ArenaDemotion;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class RegionInfoHandler implements MessageListener<ArenaDemotion> {
    final GameContext client;

    RegionInfoHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, ArenaDemotion message) {
        this.client.playerState.getData().altMode = message.unclaimedArenaDemotionTier;
        this.client.playerState.getData().altCount = message.unclaimedArenaDemotionDivision;
        this.client.queueMessage(message);
    }
}
