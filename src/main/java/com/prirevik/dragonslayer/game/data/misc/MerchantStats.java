/*
 * Static accessors over the loaded merchant tables. Refresh times and currency come from
 * typeStats. Refresh prices combine a type's cost offset from typeStats with the cost array in
 * costStats.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.MerchantType;

import java.util.Collections;

public abstract class MerchantStats {
   public static final MerchantStats$TypeStats typeStats = new MerchantStats$TypeStats();
   public static final MerchantStats$CostStats costStats = new MerchantStats$CostStats();
   private static final MerchantStats$NormalDropStats normalDropStats = new MerchantStats$NormalDropStats();
   private static final MerchantStats$ArenaDropStats arenaDropStats = new MerchantStats$ArenaDropStats();
   private static final MerchantStats$ExpeditionDropStats expeditionDropStats = new MerchantStats$ExpeditionDropStats();
   private static final MerchantStats$GuildDropStats guildDropStats = new MerchantStats$GuildDropStats();

   public static Iterable<Long> getRefreshTimes(MerchantType type) {
      Iterable<Long> result = typeStats.refreshTimes.get(type);
      // A type with no schedule gets an empty list rather than null.
      return result == null?Collections.emptyList():result;
   }

   public static int getRefreshCost(MerchantType type, int numRefreshes) {
      // Unboxes the type's offset, so a type with no offset row throws NullPointerException.
      int offset = typeStats.refreshCostOffsets.get(type).intValue();
      // Costs are stored at row + 1, hence the + 1. With offset 2 and numRefreshes 0 the index is
      // 3. The index is capped at the last slot, so with 6 slots and numRefreshes 10 it is min(13,
      // 5) = 5, and further refreshes repeat the last cost.
      int index = Math.min(offset + (numRefreshes + 1), costStats.costs.length - 1);
      return costStats.costs[index];
   }

   public static CurrencyType getRefreshResource(MerchantType type) {
      CurrencyType result = typeStats.refreshResources.get(type);
      // Falls back to DEFAULT when the type set no currency.
      return result != null?result:CurrencyType.DEFAULT;
   }
}
