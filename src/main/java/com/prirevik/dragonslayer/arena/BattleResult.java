/*
 * Three battle outcomes; getValues returns one array cached when the class loads.
 */
package com.prirevik.dragonslayer.arena;

public enum BattleResult {
	RETREAT ,
	LOSS ,
	WIN ;

	private static BattleResult[] VALUES = values();

	public static BattleResult[] getValues() {
		return VALUES;
	}

}
