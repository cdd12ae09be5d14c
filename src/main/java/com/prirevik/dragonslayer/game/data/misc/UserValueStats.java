/*
 * Stores the VALUE string of each LootValueKey row from the user values table in a static map.
 * Callers use the static getValue, so they never need to hold the singleton instance.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.common.stats.GeneralStats;

import java.util.EnumMap;
import java.util.Map;

public class UserValueStats extends GeneralStats<LootValueKey, ValueColumn> {
	protected static Map<LootValueKey,String> values;
	
	/**
	 * The instance is created eagerly during class initialization, so the table is registered once
	 * the class is first used.
	 */
	private static UserValueStats instance = new UserValueStats();
	
	public static UserValueStats getInstance() {
		return instance;
	}
	
	protected UserValueStats() {
		register("uservalues.tab", LootValueKey.class, ValueColumn.class);
	}
	
	public static String getValue(LootValueKey key) {
		return values.get(key);
	}
	
	@Override
	protected void onSizeMismatch(int expected, int actual) {
		// The static map is allocated only in this hook; calling getValue before it has run would
		// dereference null.
		values = new EnumMap<LootValueKey, String>(LootValueKey.class);
	}
	
	@Override
	protected void loadValue(LootValueKey r, ValueColumn c, String val) {
		switch(c) {
		    case VALUE:
			    values.put(r, val);
		    break;
		}
	}
}
