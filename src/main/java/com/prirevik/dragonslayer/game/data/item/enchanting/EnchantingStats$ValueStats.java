/*
 * Reads the single-column enchanting values table into EnchantingStats' static fields: a per-tier
 * cost per point, the stat increase expression and the diamond cost. onSizeMismatch swaps in an
 * empty costPerPoint map. Each loadValue call then routes one row by its key to the matching
 * field.
 */
package com.prirevik.dragonslayer.game.data.item.enchanting;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.arena.Rarity;

import java.util.EnumMap;

import org.meldevel.ExpressionParser;

class EnchantingStats$ValueStats extends GeneralStats<EnchantingValueKey, EnchantingValueColumn> {
   EnchantingStats$ValueStats() {
      this.register("enchantingValues.tab", EnchantingValueKey.class, EnchantingValueColumn.class);
   }

   @Override
   protected void onSizeMismatch(int maximum, int attributeCount) {
      // A tier with no cost row gets no entry, so getCostPerPoint would then unbox null.
      EnchantingStats.costPerPoint = new EnumMap(Rarity.class);
   }

   @Override
   protected void loadValue(EnchantingValueKey key, EnchantingValueColumn field, String value) {
      switch(field) {
      case VALUE:
         switch(key) {
         case GREEN_COST_PER_POINT:
            // The fallbacks passed per tier are 120, 150 and 180 for green, blue and purple.
            EnchantingStats.costPerPoint.put(Rarity.GREEN, ParseUtil.parseIntOr(value, 120));
            break;
         case BLUE_COST_PER_POINT:
            EnchantingStats.costPerPoint.put(Rarity.BLUE, ParseUtil.parseIntOr(value, 150));
            break;
         case PURPLE_COST_PER_POINT:
            EnchantingStats.costPerPoint.put(Rarity.PURPLE, ParseUtil.parseIntOr(value, 180));
            break;
         case STAT_INCREASE:
            // The expression text is kept as a parser; evaluateStatIncrease binds B and S before
            // each evaluation.
            EnchantingStats.statIncreaseExpr = new ExpressionParser(value);
         case NON_ENCHANT_RETURN:
         case ENCHANT_RETURN:
         default:
            break;
         case DIAMOND_COST:
            // Replaces the initial 10 in EnchantingStats, with 3 as the parse fallback.
            EnchantingStats.diamondCost = ParseUtil.parseIntOr(value, 3);
         }
      default:
      }
   }
}
