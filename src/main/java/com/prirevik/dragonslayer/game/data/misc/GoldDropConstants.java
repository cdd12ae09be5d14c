/*
 * Loads a table keyed by GoldDropKey into two maps. For the VALUE column, CRYPT_RAID_FUNCTION is
 * parsed into an ExpressionParser and every other row into a Float. The constructor registers the
 * table file and both enums with GeneralStats. The onSizeMismatch hook allocates the maps,
 * loadValue fills them, and getFloat and getFunction read back what was stored.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.common.stats.GeneralStats;

import java.util.EnumMap;
import java.util.Map;
import org.meldevel.ExpressionParser;

public class GoldDropConstants extends GeneralStats<GoldDropKey, GoldDropColumn> {
	protected Map<GoldDropKey, Float> floatValues;
	protected Map<GoldDropKey, ExpressionParser> functionValues;
	
	protected GoldDropConstants() {
		register("golddropconstants.tab", GoldDropKey.class, GoldDropColumn.class);
	}
	
	public Float getFloat(GoldDropKey val) {
		return floatValues.get(val);
	}
	
	public ExpressionParser getFunction(GoldDropKey val) {
		return functionValues.get(val);
	}
	
	@Override
	protected void onSizeMismatch(int expected, int actual) {
		// The maps are created only in this hook and replaced on each call, so earlier entries are
		// dropped; the getters would dereference null fields if it had not run.
		floatValues = new EnumMap<GoldDropKey, Float>(GoldDropKey.class);
		functionValues = new EnumMap<GoldDropKey, ExpressionParser>(GoldDropKey.class);
	}
	
	@Override
	protected void loadValue(GoldDropKey r, GoldDropColumn c, String val) {
		switch(c) {
			case VALUE:
				// Only this key is stored as a parsed expression, so getFloat(CRYPT_RAID_FUNCTION)
				// returns null and getFunction returns null for the other keys.
				if (r == GoldDropKey.CRYPT_RAID_FUNCTION) {
					functionValues.put(r, new ExpressionParser(val));
				} else {
					// Float.parseFloat throws NumberFormatException on non-numeric text, so each
					// non-function row must hold a number such as 1.5.
					floatValues.put(r, Float.parseFloat(val));
				}
				break;
		}
	}
}
