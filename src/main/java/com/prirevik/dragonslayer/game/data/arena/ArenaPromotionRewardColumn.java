/*
 * Promotion rewards table columns; EnumMap iteration follows this order.
 */
package com.prirevik.dragonslayer.game.data.arena;

public enum ArenaPromotionRewardColumn {

    TIER, DIVISION, DIAMONDS, GOLD, FIGHT_TOKENS, ITEM_REWARDS;

}
