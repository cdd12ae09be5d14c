/*
 * Loads per-merchant-type shop settings: inventory size, refresh cost offset, refresh currency and
 * refresh schedule. Each setting is kept in its own map keyed by MerchantType, and onSizeMismatch
 * recreates the maps empty. MerchantStats reads these maps to price and schedule refreshes.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.MerchantType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class MerchantStats$TypeStats extends GeneralStats<MerchantType, ShopConfig> {
   protected Map<MerchantType, Integer> inventorySizes;
   protected Map<MerchantType, Integer> refreshCostOffsets;
   protected Map<MerchantType, CurrencyType> refreshResources;
   protected Map<MerchantType, List<Long>> refreshTimes;

   protected MerchantStats$TypeStats() {
      this.register("merchantstats.tab", MerchantType.class, ShopConfig.class);
   }

   @Override
   protected void onSizeMismatch(int maximum, int attributeCount) {
      this.inventorySizes = new EnumMap(MerchantType.class);
      this.refreshCostOffsets = new EnumMap(MerchantType.class);
      this.refreshResources = new EnumMap(MerchantType.class);
      this.refreshTimes = new EnumMap(MerchantType.class);
   }

   @Override
   protected void loadValue(MerchantType key, ShopConfig field, String value) {
      switch(field) {
      case INVENTORY_SIZE:
         // The fallback size passed is 6.
         this.inventorySizes.put(key, ParseUtil.parseIntOr(value, 6));
         break;
      case REFRESH_COST_OFFSET:
         // The offset shifts where MerchantStats.getRefreshCost starts in the cost table.
         this.refreshCostOffsets.put(key, ParseUtil.parseIntOr(value, 0));
         break;
      case REFRESH_RESOURCE_TYPE:
         // The value is matched against CurrencyType names, with DEFAULT passed as the fallback.
         this.refreshResources.put(key, EnumLookup.lookup(CurrencyType.class, value, CurrencyType.DEFAULT));
         break;
      case REFRESH_TIMES:
         List<Long> times = new ArrayList();
         // All whitespace is removed before splitting on commas, so "1, 2.5" becomes the parts "1"
         // and "2.5".
         String[] parts = value.replaceAll("\\s*", "").split(",");
         int count = parts.length;

         // "1, 2.5" yields 3600000 and 9000000. A part that is not a number, including an empty
         // value, makes Double.parseDouble throw NumberFormatException.
         for(int i = 0; i < count; ++i) {
            String timeData = parts[i];
            // hours to milliseconds
            times.add(Long.valueOf((long)(Double.parseDouble(timeData) * 3.6E06)));
         }

         this.refreshTimes.put(key, times);
      }

   }

   @Override
   protected void reportMissingRow(String source, MerchantType key) {
      // A missing DEFAULT row is not reported; rows missing for any other type go to the
      // superclass.
      if(key != MerchantType.DEFAULT) {
         super.reportMissingRow(source, key);
      }

   }
}
