/*
 * Stores a hero lineup update in player state by calling setQueueState with the message's type and
 * lineup; nothing is queued or posted.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.HeroLineupUpdate;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class ResourceSetHandler implements MessageListener<HeroLineupUpdate> {
    final GameContext client;

    ResourceSetHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, HeroLineupUpdate message) {
        this.client.playerState.setQueueState(message.type, message.lineup);
    }
}
