/*
 * Loads one rarity tier's enchanting table into the shared static arrays of EnchantingStats. The
 * constructor picks the table file by tier. onSizeMismatch puts fresh arrays of size maximum + 1
 * under that tier in pointsByTier and refundsByTier. loadValue then writes each row into those
 * arrays at row key + 1. loadValue reads the arrays back from the maps, so it depends on
 * onSizeMismatch having stored them for this tier first.
 */
package com.prirevik.dragonslayer.game.data.item.enchanting;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.arena.Rarity;

class EnchantingStats$PointStats extends GeneralStats<Integer, EnchantingPointColumn> {
   /**
    * The key used both to pick the file and to choose which map entries this table fills.
    */
   private Rarity tier;

   EnchantingStats$PointStats(Rarity tier) {
      this.tier = tier;
      // Only GREEN, BLUE and PURPLE register a file; any other tier registers nothing.
      switch(tier) {
      case GREEN:
         this.register("enchantingGreenStats.tab", Integer.class, EnchantingPointColumn.class);
         break;
      case BLUE:
         this.register("enchantingBlueStats.tab", Integer.class, EnchantingPointColumn.class);
         break;
      case PURPLE:
         this.register("enchantingPurpleStats.tab", Integer.class, EnchantingPointColumn.class);
         break;
      default:
         break;
      }

   }

   @Override
   protected void onSizeMismatch(int maximum, int attributeCount) {
      // Both arrays are replaced whole, so values from an earlier load of this tier are dropped.
      EnchantingStats.pointsByTier.put(this.tier, new int[maximum + 1]);
      EnchantingStats.refundsByTier.put(this.tier, new int[maximum + 1]);
   }

   @Override
   protected void loadValue(Integer key, EnchantingPointColumn field, String value) {
      switch(field) {
      case POINTS:
         int[] dataArray = EnchantingStats.pointsByTier.get(this.tier);
         // Row key k lands in slot k + 1, which EnchantingStats.getPoints reads as level k + 1
         // (row 0 is level 1). The fallback passed to parseIntOr is 1000.
         dataArray[key.intValue() + 1] = ParseUtil.parseIntOr(value, 1000);
         break;
      case REFUND:
         dataArray = EnchantingStats.refundsByTier.get(this.tier);
         dataArray[key.intValue() + 1] = ParseUtil.parseIntOr(value, 1);
         break;
      default:
         break;
      }

   }
}
