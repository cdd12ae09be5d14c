/*
 * Package-private enum whose only constant is TEAM_LEVEL_REQ, usable within this package.
 */
package com.prirevik.dragonslayer.game.data.misc;

enum TeamLevelKey {
	TEAM_LEVEL_REQ
}
