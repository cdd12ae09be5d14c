/*
 * Package-private enum with three constants, BASE_GOLD, TOTAL_GOLD and COST.
 */
package com.prirevik.dragonslayer.game.data.misc;

enum GoldField {
	BASE_GOLD, TOTAL_GOLD, COST
}
