/*
 * Checks a player's stored data for a quest: whether the stat is satisfied, plus primary,
 * secondary and raw long values.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.game.entity.DataStore;

/**
 * A stat that quests/achievements can check
 */
public interface QuestStat {
    boolean isSatisfied(DataStore<?> dataStore, int playerId);
    int getPrimary(DataStore<?> dataStore, int playerId);
    int getSecondary(DataStore<?> dataStore, int playerId);
    long getLongValue(DataStore<?> dataStore, int playerId);
}
