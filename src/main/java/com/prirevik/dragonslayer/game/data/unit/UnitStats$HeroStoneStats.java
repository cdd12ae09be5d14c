/*
 * Loads stone counts, evolve costs and unlock costs per star row into three int arrays that the
 * UnitStats star lookups read.
 */
package com.prirevik.dragonslayer.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;

public class UnitStats$HeroStoneStats extends GeneralStats<Integer, UnitCostType>
{
  protected int[] stonesTable;
  protected int[] evolveCostTable;
  protected int[] unlockCostTable;
  
  protected UnitStats$HeroStoneStats()
  {
    register("herostonestats.tab", Integer.class, UnitCostType.class);
  }
  
  @Override
  protected void onSizeMismatch(int rows, int cols)
  {
    // Each array is one longer than the row count because loadValue shifts every key up by one.
    stonesTable = new int[rows + 1];
    evolveCostTable = new int[rows + 1];
    unlockCostTable = new int[rows + 1];
  }
  
  @Override
  protected void loadValue(Integer key, UnitCostType stat, String value)
  {
    switch (stat) {
    case STONES: 
      // Row key k lands at index k + 1. Index 0 is never written and stays 0.
      stonesTable[(key.intValue() + 1)] = ParseUtil.parseIntOr(value, 0);
      break;
    case EVOLVE_COST: 
      evolveCostTable[(key.intValue() + 1)] = ParseUtil.parseIntOr(value, 0);
      break;
    case UNLOCK_COST: 
      unlockCostTable[(key.intValue() + 1)] = ParseUtil.parseIntOr(value, 0);
    }
  }
}
