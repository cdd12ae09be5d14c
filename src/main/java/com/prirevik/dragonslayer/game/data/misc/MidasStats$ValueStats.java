/*
 * Loads per-row Midas costs and base gold into arrays at row + 1, plus the total gold formula.
 * Arrays are sized maximum + 1 by onSizeMismatch. MidasStats indexes them with the same + 1 shift.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;

import org.meldevel.ExpressionParser;

public class MidasStats$ValueStats extends GeneralStats<Integer, GoldField> {
   protected int[] baseGold;
   protected int[] costs;
   protected ExpressionParser totalGoldFormula;

   protected MidasStats$ValueStats() {
      this.register("midasvaluestats.tab", Integer.class, GoldField.class);
   }

   @Override
   protected void onSizeMismatch(int maximum, int attributeCount) {
      this.baseGold = new int[maximum + 1];
      this.costs = new int[maximum + 1];
   }

   @Override
   protected void loadValue(Integer key, GoldField field, String value) {
      switch(field) {
      case COST:
         // The fallback passed is row × 10, so row 2 gives 20.
         this.costs[key.intValue() + 1] = ParseUtil.parseIntOr(value, key.intValue() * 10);
         break;
      case BASE_GOLD:
         // The fallback passed is row × 10000, so row 2 gives 20000.
         this.baseGold[key.intValue() + 1] = ParseUtil.parseIntOr(value, key.intValue() * 10000);
         break;
      case TOTAL_GOLD:
         // An empty value keeps the current formula; each non-empty one replaces it, so the last
         // non-empty row wins.
         if(!value.isEmpty()) {
            this.totalGoldFormula = new ExpressionParser(value);
         }
      }

   }
}
