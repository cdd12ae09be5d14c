/*
 * Package-private enum with exactly two constants, WEIGHT and QUANTITY, in order.
 */
package com.prirevik.dragonslayer.game.data.misc;

enum PoolWeightQuantity {
	
	WEIGHT, QUANTITY

}
