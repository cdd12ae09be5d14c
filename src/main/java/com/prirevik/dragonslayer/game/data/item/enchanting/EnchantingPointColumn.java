/*
 * Column names for the per-tier enchanting tables: points needed and refund.
 */
package com.prirevik.dragonslayer.game.data.item.enchanting;

enum EnchantingPointColumn {
   POINTS,
   REFUND;
}
