/*
 * Holds enchanting data as static state behind static getters. The static initializer fixes the
 * dust item types. It also creates four tables, the values table plus one point table per green,
 * blue and purple tier, and exposes them through getStatTables for loading. Those tables write
 * into the package-private static fields below, which the getters read. Point and refund arrays
 * are indexed by level, with slot 0 never written.
 */
package com.prirevik.dragonslayer.game.data.item.enchanting;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.meldevel.ExpressionParser;

public abstract class EnchantingStats {
   public static final List<ItemType> dustTypes = new ArrayList<>();
   /**
    * Filled in the static block in a fixed order: the values table first, then the green, blue and
    * purple point tables.
    */
   private static final List<GeneralStats<?, ?>> statTables = new ArrayList<>(4);
   /**
    * Null until the values table's onSizeMismatch runs.
    */
   static Map<Rarity, Integer> costPerPoint;
   static ExpressionParser statIncreaseExpr;
   static Map<Rarity, int[]> pointsByTier = new EnumMap<>(Rarity.class);
   static Map<Rarity, int[]> refundsByTier = new EnumMap<>(Rarity.class);
   static int diamondCost = 10;

   public static boolean isDust(ItemType type) {
      return dustTypes.contains(type);
   }

   public static List<GeneralStats<?, ?>> getStatTables() {
      return statTables;
   }

   public static int getCostPerPoint(Rarity tier) {
      return costPerPoint.get(tier).intValue();
   }

   /**
    * Locks on the shared parser, because binding B and S and then evaluating mutates it;
    * concurrent callers would otherwise mix their variables. The result is cast to int, which
    * truncates toward zero.
    */
   public static int evaluateStatIncrease(float baseStat, int scaleStat) {
      synchronized (statIncreaseExpr) {
         statIncreaseExpr.setVariable("B", baseStat);
         statIncreaseExpr.setVariable("S", scaleStat);
         return (int)statIncreaseExpr.evaluate();
      }
   }

   public static int getDiamondCost() {
      return diamondCost;
   }

   public static int getPoints(Rarity tier, int targetLevel) {
      // targetLevel indexes directly; level 1 reads slot 1, which holds row 0 of the tier table.
      return pointsByTier.get(tier)[targetLevel];
   }

   /**
    * Sums levels 1 to targetLevel. With slots [0, 100, 200, 300], getTotalPoints(tier, 2) is 100 +
    * 200 = 300; targetLevel 0 gives 0.
    */
   public static int getTotalPoints(Rarity tier, int targetLevel) {
      int result = 0;

      for(int i = 1; i <= targetLevel; ++i) {
         result += getPoints(tier, i);
      }

      return result;
   }

   public static int getMaxLevel(Rarity tier) {
      int[] pointsPerLevel = pointsByTier.get(tier);
      // The length minus one, because slot 0 holds no level; a length-6 array gives max level 5. A
      // tier with no table gives 0.
      return pointsPerLevel == null?0:pointsPerLevel.length - 1;
   }

   public static int getRefund(Rarity tier, int fromLevel) {
      int[] refund = refundsByTier.get(tier);
      // Indexed by level like the points array; a tier with no table gives 0.
      return refund == null?0:refund[fromLevel];
   }

   static {
      dustTypes.add(ItemType.VOID_DUST);
      dustTypes.add(ItemType.SHIMMER_DUST);
      dustTypes.add(ItemType.PRIMAL_ESSENCE);
      statTables.add(new EnchantingStats$ValueStats());
      statTables.add(new EnchantingStats$PointStats(Rarity.GREEN));
      statTables.add(new EnchantingStats$PointStats(Rarity.BLUE));
      statTables.add(new EnchantingStats$PointStats(Rarity.PURPLE));
   }
}
