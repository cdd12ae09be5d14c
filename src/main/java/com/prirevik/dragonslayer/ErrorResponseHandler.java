/*
 * Records the possible chest drops carried by the message in the static ChestRewards state, then
 * hands the same object to the context's queue as a GruntMessage.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.game.campaign.ChestRewards;
import com.prirevik.dragonslayer.arena.PossibleChestDrops;
import com.prirevik.net.core.Connection;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.net.core.MessageListener;

class ErrorResponseHandler implements MessageListener<PossibleChestDrops> {
    final GameContext client;

    ErrorResponseHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, PossibleChestDrops msg) {
        ChestRewards.setChestState(msg);
        // The cast throws unless the message is also a GruntMessage.
        this.client.queueMessage((GruntMessage) msg);
    }
}
