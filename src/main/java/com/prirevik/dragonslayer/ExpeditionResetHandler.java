/*
 * Applies an expedition reset. It stores the new current expedition and the reset count in player
 * data and removes the EXPEDITION slot from every profile. It also removes the EXPEDITION building
 * info, then queues the response.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.ResetExpeditionResponse;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

import java.util.Iterator;

class ExpeditionResetHandler implements MessageListener<ResetExpeditionResponse> {
    final GameContext client;

    ExpeditionResetHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, ResetExpeditionResponse message) {
        this.client.playerState.getData().expedition = message.currentExpedition;
        // The counter is set to the server's total, not incremented: resetsDone 3 makes it 3
        // however many resets were counted before.
        this.client.playerState.setCounter("expeditionReset", message.resetsDone.intValue());
        Iterator iterator = this.client.playerState.getProfiles().iterator();

        while(iterator.hasNext()) {
            UnitStatBlock unit = (UnitStatBlock)iterator.next();
            unit.removeSlot(BattleMode.EXPEDITION);
        }

        this.client.playerState.removeBuildingInfo(BattleMode.EXPEDITION);
        this.client.queueMessage(message);
    }
}
