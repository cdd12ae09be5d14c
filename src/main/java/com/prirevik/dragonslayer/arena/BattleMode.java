/*
 * Lists the battle modes; getValues hands every caller the one array cached from values(), so
 * writing into it affects all callers.
 */
package com.prirevik.dragonslayer.arena;

public enum BattleMode {
	CAMPAIGN,
	ELITE_CAMPAIGN,
	EXPEDITION,
	THE_MOUNTAIN_SUMMIT,
	THE_MOUNTAIN_CAVES,
	CHALLENGES_MAGIC_IMMUNE,
	CHALLENGES_PHYSICAL_IMMUNE,
	CHALLENGES_ONLY_DRAGONS, FIGHT_PIT, CRYPT, ;
	private static BattleMode[] valuesCache = values();

	public static BattleMode[] getValues() {
		return valuesCache;
	}
}
