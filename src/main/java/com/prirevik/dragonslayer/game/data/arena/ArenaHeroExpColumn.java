/*
 * Single-column schema of the arena hero XP table.
 */
package com.prirevik.dragonslayer.game.data.arena;

enum ArenaHeroExpColumn {

    EXP;

}
