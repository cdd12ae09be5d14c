/*
 * Loads per-unit-type growth formulas for the three primary attributes, one ExpressionParser per
 * non-empty cell. getNpcGrowth in UnitStats evaluates them for units that are not heroes.
 */
package com.prirevik.dragonslayer.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonslayer.arena.UnitType;

import java.util.EnumMap;
import org.meldevel.ExpressionParser;

class UnitStats$NpcGrowthStats extends GeneralStats<UnitType, HeroAttribute>
{
  protected EnumMap<UnitType, ExpressionParser> strengthGrowth;
  protected EnumMap<UnitType, ExpressionParser> intellectGrowth;
  protected EnumMap<UnitType, ExpressionParser> agilityGrowth;
  
  protected UnitStats$NpcGrowthStats()
  {
    register("npcgrowthstats.tab", UnitType.class, HeroAttribute.class);
  }
  
  @Override
  protected void onSizeMismatch(int rows, int cols)
  {
    // loadValue fills these maps, so they must exist before any value is loaded.
    strengthGrowth = new EnumMap(UnitType.class);
    intellectGrowth = new EnumMap(UnitType.class);
    agilityGrowth = new EnumMap(UnitType.class);
  }
  
  @Override
  protected void loadValue(UnitType heroType, HeroAttribute stat, String value)
  {
    // An empty cell leaves no formula, and getNpcGrowth then adds 0 for that attribute.
    if (!value.isEmpty()) {
      switch (stat) {
      case STRENGTH: 
        strengthGrowth.put(heroType, new ExpressionParser(value));
        break;
      case INTELLECT: 
        intellectGrowth.put(heroType, new ExpressionParser(value));
        break;
      case AGILITY: 
        agilityGrowth.put(heroType, new ExpressionParser(value));
      }
    }
  }
  
  @Override
  protected void reportMissingRow(String file, UnitType heroType) {}
}
