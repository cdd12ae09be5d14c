/*
 * Package-private enum of three cost kinds: stones, evolve cost, unlock cost.
 */
package com.prirevik.dragonslayer.game.data.unit;

enum UnitCostType {
    STONES, EVOLVE_COST, UNLOCK_COST
}
