package com.prirevik.dragonslayer.game.data.campaign;

/**
 * Single cost column of the elite reset table.
 */
enum EliteResetColumn {
	COST
}
