/*
 * Single column name for the enchanting values table.
 */
package com.prirevik.dragonslayer.game.data.item.enchanting;

enum EnchantingValueColumn {
   VALUE;
}
