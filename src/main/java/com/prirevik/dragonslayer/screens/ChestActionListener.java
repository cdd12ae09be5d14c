/*
 * Callback through which chest cards ask to buy a number of chests of one tier, paid in a given
 * currency at a given cost.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.arena.CurrencyType;

public interface ChestActionListener {
    void purchase(ChestTier chestType, int count, CurrencyType currency, int cost);
}
