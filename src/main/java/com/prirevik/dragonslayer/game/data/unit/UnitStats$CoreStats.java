/*
 * Loads per-stat formulas from a table, compiling each non-empty STAT cell into an
 * ExpressionParser that getAttributeBonus in UnitStats evaluates.
 */
package com.prirevik.dragonslayer.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonslayer.game.data.item.ItemStat;

import java.util.EnumMap;
import org.meldevel.ExpressionParser;

public class UnitStats$CoreStats extends GeneralStats<ItemStat, StatGroup>
{
  protected EnumMap<ItemStat, ExpressionParser> statFormulas;
  
  protected UnitStats$CoreStats()
  {
    register("coreunitstats.tab", ItemStat.class, StatGroup.class);
  }
  
  @Override
  protected void onSizeMismatch(int rows, int cols)
  {
    // loadValue writes into this map, so it must exist before any value is loaded.
    statFormulas = new EnumMap(ItemStat.class);
  }
  
  @Override
  protected void loadValue(ItemStat key, StatGroup stat, String value)
  {
    if (!value.isEmpty()) {
      switch (stat) {
      case STAT:
        statFormulas.put(key, new ExpressionParser(value));
      }
    }
  }
  
  /**
   * Missing rows are not reported, and such stats get no formula.
   */
  @Override
  protected void reportMissingRow(String file, ItemStat key) {}
}
