package com.prirevik.dragonslayer.arena;

/**
 * Five chest tiers; getValues serves one array built once by values().
 */
public enum ChestTier {
	DEFAULT ,
	SILVER ,
	GOLD ,
	SOUL ,
	EXPEDITION ;

	private static ChestTier[] VALUES = values();

	public static ChestTier[] getValues() {
		return VALUES;
	}

}
