/*
 * Holds a quest id and store type, fixed when built, so that a THIRD_PARTY_QUEST_UPDATE command
 * can be sent later on whichever thread runs it; ServerRequests posts it to the libGDX render
 * thread.
 */
package com.prirevik.dragonslayer.game;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CommandParam;
import com.prirevik.dragonslayer.arena.GameCommandType;
import com.prirevik.dragonslayer.arena.PurchaseStore;

import java.util.HashMap;
import java.util.Map;

final class ThirdPartyQuestTask implements Runnable {
    final int     questId;
    final PurchaseStore questType;

    ThirdPartyQuestTask(int questId, PurchaseStore questType) {
        this.questId = questId;
        this.questType = questType;
    }

    @Override
    public void run() {
        // questId is sent as a decimal string under ID and the store by its enum name under TYPE,
        // with no callback.
        Map<CommandParam, String> params = new HashMap<>();
        params.put(CommandParam.ID, Integer.toString(questId));
        params.put(CommandParam.TYPE, questType.name());
        CommandHandler.handleCommand(GameCommandType.THIRD_PARTY_QUEST_UPDATE, null, null, AppHolder.app.getPlayerState(), params, null);
    }
}
