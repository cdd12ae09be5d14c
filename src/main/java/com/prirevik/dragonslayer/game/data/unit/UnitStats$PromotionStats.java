/*
 * Loads flat promotion bonuses per rarity for strength, intellect and agility, which
 * getPromotionBonus in UnitStats reads.
 */
package com.prirevik.dragonslayer.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.arena.Rarity;

import java.util.EnumMap;
import java.util.Map;

public class UnitStats$PromotionStats extends GeneralStats<Rarity, HeroStatAttribute>
{
  protected Map<Rarity, Integer> strengthPromotion;
  protected Map<Rarity, Integer> intellectPromotion;
  protected Map<Rarity, Integer> agilityPromotion;
  
  protected UnitStats$PromotionStats()
  {
    register("promotionstats.tab", Rarity.class, HeroStatAttribute.class);
  }
  
  @Override
  protected void onSizeMismatch(int rows, int cols)
  {
    strengthPromotion = new EnumMap(Rarity.class);
    intellectPromotion = new EnumMap(Rarity.class);
    agilityPromotion = new EnumMap(Rarity.class);
  }
  
  @Override
  protected void loadValue(Rarity rarity, HeroStatAttribute stat, String value)
  {
    // There is no empty check here, so every cell stores an entry, parsed with 0 as the fallback.
    // A blank cell therefore yields a bonus of 0 rather than no entry.
    switch (stat) {
    case STRENGTH: 
      strengthPromotion.put(rarity, Integer.valueOf(ParseUtil.parseIntOr(value, 0)));
      break;
    case INTELLECT: 
      intellectPromotion.put(rarity, Integer.valueOf(ParseUtil.parseIntOr(value, 0)));
      break;
    case AGILITY: 
      agilityPromotion.put(rarity, Integer.valueOf(ParseUtil.parseIntOr(value, 0)));
    }
  }
  
  @Override
  protected void reportMissingRow(String file, Rarity key)
  {
    // DEFAULT and WHITE may lack a row without a report. getPromotionBonus never reads the table
    // for WHITE.
    if ((key != Rarity.DEFAULT) && (key != Rarity.WHITE)) {
      super.reportMissingRow(file, key);
    }
  }
}
