/*
 * Grants the currency type and amount from a ResourceUpdate to the player state, passing false and
 * the single tag "servTool".
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.arena.ResourceUpdate;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class ResourceGrantHandler implements MessageListener<ResourceUpdate> {
    final GameContext client;

    ResourceGrantHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, ResourceUpdate message) {
        try {
            CurrencyUtil.grantCurrency(this.client.playerState, message.resourceType, message.amount.intValue(), false, new String[]{"servTool"});
        } catch (ClientErrorException e) {
            // Failures are logged with a stack trace and not rethrown, and the grant is not
            // retried.
            GameContext.LOG.error("Could not give user resource!");
            e.printStackTrace();
        }

    }
}
