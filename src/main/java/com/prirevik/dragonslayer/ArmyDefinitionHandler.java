/*
 * Stores an incoming GuildRankings message as the ranking configuration in TeamRankingStats, then
 * posts a ranking event built from the message type, so event listeners run after the new
 * configuration is in place.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.campaign.TeamRankingStats;
import com.prirevik.dragonslayer.arena.GuildRankings;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

class ArmyDefinitionHandler implements MessageListener<GuildRankings> {
    final GameContext client;

    ArmyDefinitionHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, GuildRankings message) {
        TeamRankingStats.setRankingConfig(message);
        EventBus.post(EventFactory.createRankingEvent(message.type));
    }
}
