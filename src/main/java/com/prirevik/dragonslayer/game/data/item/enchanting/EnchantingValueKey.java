/*
 * Row keys of the enchanting values table, each naming one setting.
 */
package com.prirevik.dragonslayer.game.data.item.enchanting;

enum EnchantingValueKey {
   NON_ENCHANT_RETURN,
   ENCHANT_RETURN,
   GREEN_COST_PER_POINT,
   BLUE_COST_PER_POINT,
   PURPLE_COST_PER_POINT,
   STAT_INCREASE,
   DIAMOND_COST;
}
