/*
 * Loads merchant refresh costs by integer row. onSizeMismatch allocates costs with maximum + 1
 * slots. Each COST value lands at row + 1, and slot 0 stays 0. MerchantStats.getRefreshCost reads
 * this array.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;

public class MerchantStats$CostStats extends GeneralStats<Integer, CostKey> {
   int[] costs;

   MerchantStats$CostStats() {
      this.register("merchantrefreshstats.tab", Integer.class, CostKey.class);
   }

   @Override
   protected void onSizeMismatch(int maximum, int attributeCount) {
      this.costs = new int[maximum + 1];
   }

   @Override
   protected void loadValue(Integer level, CostKey field, String value) {
      switch(field) {
      case COST:
         // The fallback passed is row × 10, so row 3 gives 30.
         this.costs[level.intValue() + 1] = ParseUtil.parseIntOr(value, level.intValue() * 10);
      default:
      }
   }
}
