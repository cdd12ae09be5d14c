/*
 * Loads the hero experience table into an int array indexed by level.
 */
package com.prirevik.dragonslayer.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;

public class UnitStats$HeroEXPStats extends GeneralStats<Integer, ExpType>
{
  protected int maxLevel;
  protected int[] expTable;
  
  protected UnitStats$HeroEXPStats()
  {
    register("heroexpstats.tab", Integer.class, ExpType.class);
  }
  
  @Override
  protected void onSizeMismatch(int rows, int cols)
  {
    // The row count becomes the maximum level. The array gets one extra slot for the shift in
    // loadValue.
    maxLevel = rows;
    expTable = new int[rows + 1];
  }
  
  @Override
  protected void loadValue(Integer key, ExpType stat, String value)
  {
    switch (stat) {
    case EXP:
      // Row key k goes to index k + 1, so index 0 stays 0.
      expTable[(key.intValue() + 1)] = ParseUtil.parseIntOr(value, 0);
    }
  }
}
