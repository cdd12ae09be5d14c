/*
 * Stores an incoming PlayerRankings message as the reward configuration in TeamRankingStats, then
 * posts a ranking event for the message type, the same event kind posted for guild rankings.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.campaign.TeamRankingStats;
import com.prirevik.dragonslayer.arena.PlayerRankings;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class ItemDefinitionHandler implements MessageListener<PlayerRankings> {
    final GameContext client;

    ItemDefinitionHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, PlayerRankings message) {
        TeamRankingStats.setRewardConfig(message);
        EventBus.post(EventFactory.createRankingEvent(message.type));
    }
}
