/*
 * Builds a weighted pool of crit levels from the crit table. Each row's value is added as weight
 * under its CritLevel's numeric level. MidasStats.rollCrit picks from this pool.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.common.collect.WeightedTreeSet;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonslayer.game.data.CritLevel;

public class MidasStats$CritStats extends GeneralStats<CritLevel, ChanceKey> {
   protected WeightedTreeSet<Integer> chancesByLevel;

   protected MidasStats$CritStats() {
      this.register("midascritstats.tab", CritLevel.class, ChanceKey.class);
   }

   @Override
   protected void onSizeMismatch(int maximum, int attributeCount) {
      this.chancesByLevel = new WeightedTreeSet();
   }

   /**
    * Empty override, so missing crit rows are not reported.
    */
   @Override
   protected void reportMissingRow(String crit, CritLevel key) {
   }

   @Override
   protected void loadValue(CritLevel key, ChanceKey field, String value) {
      // Uses Integer.parseInt directly, so a non-numeric value throws NumberFormatException.
      this.chancesByLevel.adjust(Integer.valueOf(key.getLevel()), Integer.parseInt(value));
   }
}
