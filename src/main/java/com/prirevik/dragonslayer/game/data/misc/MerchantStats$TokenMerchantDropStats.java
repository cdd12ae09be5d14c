/*
 * Shared loader for the arena, expedition and guild merchant tables, which differ only in file
 * name. Each row key is tried as a RewardType, then an ItemType, then a Rarity, and the first
 * match wins for WEIGHT. Item weights are split into two pools by whether ItemStats reports a
 * positive EXP_GIVEN for the item. QUANTITY values set per-item amounts. onSizeMismatch creates
 * all five containers empty.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.common.collect.WeightedTreeSet;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;

import java.util.EnumMap;
import java.util.Map;

class MerchantStats$TokenMerchantDropStats extends GeneralStats<String, PoolWeightQuantity> {
   protected WeightedTreeSet<RewardType> weightsByKind;
   protected WeightedTreeSet<ItemType> weightsByItemWithExp;
   protected Map<ItemType, Integer> quantitiesByItem;
   protected WeightedTreeSet<ItemType> weightsByItemNoExp;
   protected WeightedTreeSet<Rarity> weightsByColor;

   protected MerchantStats$TokenMerchantDropStats(String fileName) {
      this.register(fileName, String.class, PoolWeightQuantity.class);
   }

   @Override
   protected void onSizeMismatch(int maximum, int attributeCount) {
      this.weightsByKind = new WeightedTreeSet();
      this.weightsByItemWithExp = new WeightedTreeSet();
      this.quantitiesByItem = new EnumMap(ItemType.class);
      this.weightsByItemNoExp = new WeightedTreeSet();
      this.weightsByColor = new WeightedTreeSet();
   }

   @Override
   protected void loadValue(String key, PoolWeightQuantity field, String value) {
      // All three lookups run on every key; the if/else chain below gives RewardType precedence,
      // then ItemType, then Rarity.
      RewardType kind = EnumLookup.lookup(RewardType.class, key);
      ItemType item = EnumLookup.lookup(ItemType.class, key);
      Rarity rarity = EnumLookup.lookup(Rarity.class, key);
      switch(field) {
      case WEIGHT:
         if(kind != null) {
            this.weightsByKind.adjust(kind, ParseUtil.parseIntOr(value, 0));
         } else if(item != null) {
            // The pool is chosen once, at load time, from the item's EXP_GIVEN value; any value
            // above 0 goes to the with-exp pool.
            if(ItemStats.getValue(item, ItemStat.EXP_GIVEN) > 0.0F) {
               this.weightsByItemWithExp.adjust(item, ParseUtil.parseIntOr(value, 0));
            } else {
               this.weightsByItemNoExp.adjust(item, ParseUtil.parseIntOr(value, 0));
            }
         } else if(rarity != null) {
            // Reached only when the key names neither a reward kind nor an item.
            this.weightsByColor.adjust(rarity, ParseUtil.parseIntOr(value, 0));
         }
         break;
      case QUANTITY:
         if(item != null) {
            // The fallback quantity passed is 1; only item keys set a quantity.
            this.quantitiesByItem.put(item, ParseUtil.parseIntOr(value, 1));
         }
      default:
      }
   }
}
