/*
 * Single-column schema for the arena constants table, holding each value.
 */
package com.prirevik.dragonslayer.game.data.arena;

enum ArenaConstantColumn {

    VALUE;

}
