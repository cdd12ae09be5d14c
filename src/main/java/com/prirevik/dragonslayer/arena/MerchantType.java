/*
 * Merchant kinds, sent as ordinals; getCachedValues returns one shared array instead of a new
 * values() copy each call.
 */
package com.prirevik.dragonslayer.arena;

public enum MerchantType {
	DEFAULT, NORMAL, FIGHT_PIT, EXPEDITIONS, GUILD;

	private static MerchantType[] cachedValues = values();

	public static MerchantType[] getCachedValues() {
		return cachedValues;
	}
}
