/*
 * Builds weighted drop pools for the normal merchant. Each row key is resolved both as an ItemType
 * and as a Rarity. WEIGHT values feed the per-item weights when the key names an item, and
 * otherwise feed the per-color weights. QUANTITY sets an item's amount. onSizeMismatch creates
 * empty containers before rows load.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.common.collect.WeightedTreeSet;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;

import java.util.EnumMap;
import java.util.Map;

class MerchantStats$NormalDropStats extends GeneralStats<String, DropWeightQuantity> {
   protected WeightedTreeSet<ItemType> weightsByItem;
   protected Map<ItemType, Integer> quantitiesByItem;
   protected WeightedTreeSet<Rarity> weightsByColor;

   protected MerchantStats$NormalDropStats() {
      this.register("normalMerchantDrops.tab", String.class, DropWeightQuantity.class);
   }

   @Override
   protected void onSizeMismatch(int maximum, int attributeCount) {
      this.weightsByItem = new WeightedTreeSet();
      this.quantitiesByItem = new EnumMap(ItemType.class);
      this.weightsByColor = new WeightedTreeSet();
   }

   @Override
   protected void loadValue(String key, DropWeightQuantity field, String value) {
      // Both lookups run on every key; a key that matches neither type is ignored by every branch
      // below.
      ItemType item = EnumLookup.lookup(ItemType.class, key);
      Rarity rarity = EnumLookup.lookup(Rarity.class, key);
      switch(field) {
      case WEIGHT:
         // An item match takes precedence, so a key that names both an item and a rarity only
         // weights the item.
         if(item != null) {
            // The weight is added through adjust, with 0 as the parse fallback.
            this.weightsByItem.adjust(item, ParseUtil.parseIntOr(value, 0));
         } else if(rarity != null) {
            this.weightsByColor.adjust(rarity, ParseUtil.parseIntOr(value, 0));
         }
         break;
      case QUANTITY:
         if(item != null) {
            // The fallback quantity passed is 1; rarity keys set no quantity.
            this.quantitiesByItem.put(item, ParseUtil.parseIntOr(value, 1));
         }
      default:
      }
   }
}
