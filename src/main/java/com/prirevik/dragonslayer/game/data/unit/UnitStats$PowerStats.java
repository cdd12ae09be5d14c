/*
 * Loads a power weight per stat. getStatPower and getStatPowerFromMap in UnitStats multiply each
 * listed stat by its weight.
 */
package com.prirevik.dragonslayer.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.game.data.item.ItemStat;

import java.util.EnumMap;

public class UnitStats$PowerStats extends GeneralStats<ItemStat, PowerType>
{
  protected EnumMap<ItemStat, Float> powerByStat;
  
  protected UnitStats$PowerStats()
  {
    register("unitpowerstats.tab", ItemStat.class, PowerType.class);
  }
  
  @Override
  protected void onSizeMismatch(int rows, int cols)
  {
    powerByStat = new EnumMap(ItemStat.class);
  }
  
  @Override
  protected void loadValue(ItemStat key, PowerType stat, String value)
  {
    // Only non-empty POWER cells add an entry, so an unlisted stat adds nothing to power.
    if (!value.isEmpty()) {
      switch (stat) {
      case POWER: 
        powerByStat.put(key, Float.valueOf(ParseUtil.parseFloatOr(value, 0.0F)));
      }
    }
  }
  
  /**
   * Stats without a row are not reported.
   */
  @Override
  protected void reportMissingRow(String file, ItemStat key) {}
}
