/*
 * Replaces the player's A/B test groups in player data with the groups from the message; the field
 * takes the message's own reference.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.arena.ABTestGroups;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class PlayerFlagHandler implements MessageListener<ABTestGroups> {
    final GameContext client;

    PlayerFlagHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, ABTestGroups message) {
        this.client.playerState.getData().aBGroups = message.groups;
    }
}
