/*
 * Package-private enum whose only constant is COST, usable within this package.
 */
package com.prirevik.dragonslayer.game.data.misc;

enum CostKey {
	COST
}
