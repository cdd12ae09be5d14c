/*
 * Single-column schema of the arena reset cost table.
 */
package com.prirevik.dragonslayer.game.data.arena;

enum ArenaResetCostColumn {

    COST;

}
