/*
 * Package-private enum with three constants used as row keys.
 */
package com.prirevik.dragonslayer.game.data.misc;

enum GoldDropKey {
	ELITE_CAMPAIGN_MULTIPLIER, BOSS_MULTIPLIER, CRYPT_RAID_FUNCTION
}
