/*
 * Package-private enum with four constants naming shop configuration fields.
 */
package com.prirevik.dragonslayer.game.data.misc;

enum ShopConfig {
	
	INVENTORY_SIZE,
	REFRESH_COST_OFFSET,
	REFRESH_RESOURCE_TYPE,
	REFRESH_TIMES
	
}
