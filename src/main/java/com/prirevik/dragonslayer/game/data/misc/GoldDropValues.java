/*
 * Maps each UnitType row of a registered tab table to its raw VALUE string, kept unparsed for
 * callers to interpret. The map is static, so every instance reads and writes the same table, and
 * getValue returns null for a row never loaded.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonslayer.arena.UnitType;

import java.util.EnumMap;
import java.util.Map;

public class GoldDropValues extends GeneralStats<UnitType, GoldDropValueColumn> {
	
	protected static Map<UnitType, String> values;
	
	protected GoldDropValues() {
		register("golddropvalues.tab", UnitType.class, GoldDropValueColumn.class);
	}
	
	public String getValue(UnitType val) {
		return values.get(val);
	}
	
	@Override
	protected void onSizeMismatch(int expected, int actual) {
		// Because the field is static, this replaces the shared map for all instances, discarding
		// entries that any instance loaded earlier.
		values = new EnumMap<UnitType, String>(UnitType.class);
	}
	
	@Override
	protected void loadValue(UnitType r, GoldDropValueColumn c, String val) {
		switch(c) {
		    case VALUE:
			    values.put(r, val);
		    break;
		}
	}
	
	// This suppresses an error for the default entry.
	@Override
    protected void reportMissingRow(String tabFileName, UnitType key) {
		// Any key other than DEFAULT is still passed to the inherited report.
		if(key != UnitType.DEFAULT) {
			super.reportMissingRow(tabFileName, key);
		}
	}
}
