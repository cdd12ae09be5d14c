/*
 * Grants the item type and quantity from an ItemUpdate to the player state, tagging the grant with
 * the source string "servTool".
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.arena.ItemUpdate;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class ItemGrantHandler implements MessageListener<ItemUpdate> {
    final GameContext client;

    ItemGrantHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, ItemUpdate message) {
        try {
            CurrencyUtil.grantItem(this.client.playerState, message.itemType, message.quantity.intValue(), "servTool");
        } catch (ClientErrorException e) {
            // A refused grant is logged with its stack trace and then dropped; it is not rethrown
            // or retried.
            GameContext.LOG.error("Could not give user item!");
            e.printStackTrace();
        }

    }
}
