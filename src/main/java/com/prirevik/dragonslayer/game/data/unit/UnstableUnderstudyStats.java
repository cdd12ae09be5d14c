/*
 * Eager singleton that loads unit stats from its own table with rank FIVE and all three core
 * stats. The constructor passes the file name before the rank to BaseUnitStats.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class UnstableUnderstudyStats extends BaseUnitStats
{
  private static UnstableUnderstudyStats instance = new UnstableUnderstudyStats("FIVE", "unstableunderstudystats.tab");
  
  public static UnstableUnderstudyStats getInstance()
  {
    return instance;
  }
  
  protected UnstableUnderstudyStats(String rank, String fileName)
  {
    super(fileName, rank, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
  }
}
