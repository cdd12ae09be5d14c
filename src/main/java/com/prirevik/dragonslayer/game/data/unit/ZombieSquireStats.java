/*
 * Eager singleton that loads unit stats from its own table with rank FIVE and all three core
 * stats. It passes the file name before the rank to BaseUnitStats.
 */
package com.prirevik.dragonslayer.game.data.unit;

import java.util.EnumSet;

public class ZombieSquireStats extends BaseUnitStats
{
  private static ZombieSquireStats instance = new ZombieSquireStats("FIVE", "zombiesquirestats.tab");
  
  public static ZombieSquireStats getInstance()
  {
    return instance;
  }
  
  protected ZombieSquireStats(String rank, String fileName)
  {
    super(fileName, rank, EnumSet.of(CoreStat.STRENGTH, CoreStat.INTELLECT, CoreStat.AGILITY));
  }
}
