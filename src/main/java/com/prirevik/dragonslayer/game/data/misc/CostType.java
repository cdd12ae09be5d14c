/*
 * Enum with a single constant, COST, and no other members.
 */
package com.prirevik.dragonslayer.game.data.misc;

enum CostType {
    COST
}
