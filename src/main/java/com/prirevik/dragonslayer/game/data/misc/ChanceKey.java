/*
 * Package-private enum whose only constant is CHANCE, usable within this package.
 */
package com.prirevik.dragonslayer.game.data.misc;

enum ChanceKey {
	CHANCE
}
