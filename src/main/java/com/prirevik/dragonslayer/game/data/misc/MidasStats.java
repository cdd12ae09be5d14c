/*
 * Static Midas operations over the loaded crit and value tables: rolling a crit level, computing
 * gold from base gold and player level, and looking up play costs.
 */
package com.prirevik.dragonslayer.game.data.misc;

import java.util.Random;

public class MidasStats {
   public static final MidasStats$CritStats critStats = new MidasStats$CritStats();
   public static final MidasStats$ValueStats valueStats = new MidasStats$ValueStats();

   public static int rollCrit(Random rand) {
      return critStats.chancesByLevel.pick(rand).intValue();
   }

   public static int computeGold(int playerLevel, int crit) {
      // The crit level indexes baseGold with the same + 1 shift used when loading.
      int baseGold = valueStats.baseGold[crit + 1];
      // Locks the shared parser so the bound B and L stay paired with this evaluation; the int
      // cast truncates.
      synchronized(valueStats.totalGoldFormula) {
         valueStats.totalGoldFormula.setVariable("B", baseGold);
         valueStats.totalGoldFormula.setVariable("L", playerLevel);
         return (int)valueStats.totalGoldFormula.evaluate();
      }
   }

   public static int getCost(int alreadyPlayed) {
      // alreadyPlayed 0 reads slot 1; past the table the last cost repeats.
      int index = Math.min(alreadyPlayed + 1, valueStats.costs.length - 1);
      return valueStats.costs[index];
   }

   /**
    * Counts how many consecutive play counts starting at from share from's cost. If getCost gives
    * 10, 10, 20 for 0, 1, 2, countSameCostLevels(0) returns 2. The result is at least 1 and at
    * most 101, and a flat tail past the table end runs to that cap.
    */
   public static int countSameCostLevels(int from) {
      int cost = getCost(from);

      int count;
      for(count = 1; count <= 100 && cost == getCost(from + count); ++count) {
         ;
      }

      return count;
   }
}
