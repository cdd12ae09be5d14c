/*
 * Package-private enum whose only constant is VALUE, usable within this package.
 */
package com.prirevik.dragonslayer.game.data.misc;

enum GoldDropValueColumn {
	VALUE
}
