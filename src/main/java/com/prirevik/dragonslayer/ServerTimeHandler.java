/*
 * Copies the unclaimed arena promotion tier and division into the player data fields mode and
 * count, then queues the message; RegionInfoHandler does the same for demotions.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.ArenaPromotion;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class ServerTimeHandler implements MessageListener<ArenaPromotion> {
    final GameContext client;

    ServerTimeHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, ArenaPromotion message) {
        this.client.playerState.getData().mode = message.unclaimedArenaPromotionTier;
        this.client.playerState.getData().count = message.unclaimedArenaPromotionDivision;
        this.client.queueMessage(message);
    }
}
