/*
 * Daily rewards table columns; pendingRow is an EnumMap, which iterates in this declaration order.
 */
package com.prirevik.dragonslayer.game.data.arena;

public enum ArenaDailyRewardColumn {

    TIER, DIVISION, MIN_POS, MAX_POS, DIAMONDS, GOLD, FIGHT_TOKENS, ITEM_REWARDS;

}
