package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.dragonslayer.game.data.item.ItemStat;

/**
 * A source of item stat multipliers.
 */
public interface ItemMultiplierSource {
	/**
	 * Returns multipliers keyed by item stat.
	 */
	public ObjectMap<ItemStat, Float> getItemMultipliers();
}
