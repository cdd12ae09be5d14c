/*
 * Lists lineup battle types; each constant's ordinal is its wire value, so order matters.
 */
package com.prirevik.dragonslayer.arena;

public enum LineupBattleType {
  DEFAULT,
  NORMAL_CAMPAIGN,
  ELITE_CAMPAIGN,
  FIGHT_PIT_DEFENSE,
  FIGHT_PIT_ATTACK,
  THE_MOUNTAIN_SUMMIT,
  THE_MOUNTAIN_CAVES,
  CHALLENGES_MAGIC_IMMUNE,
  CHALLENGES_PHYSICAL_IMMUNE,
  CHALLENGES_ONLY_DRAGONS,
  EXPEDITION,
  CRYPT_RAID;

  /**
   * getConstants returns this one cached array itself.
   */
  private static LineupBattleType[] cachedValues = values();

  public static LineupBattleType[] getConstants() {
    return cachedValues;
  }
}
