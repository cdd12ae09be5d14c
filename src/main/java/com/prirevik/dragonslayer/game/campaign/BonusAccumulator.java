/*
 * Pairs an EventDetails with running integer amounts keyed by currency type, held in an EnumMap,
 * and by item type, held in a HashMap; it has no methods, so callers fill the maps directly.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.EventDetails;
import com.prirevik.dragonslayer.arena.ItemType;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

class BonusAccumulator {
    EventDetails context;
    Map<CurrencyType, Integer> amountsByCurrency = new EnumMap<CurrencyType, Integer>(CurrencyType.class);
    Map<ItemType, Integer> amountsByItem = new HashMap<ItemType, Integer>();
}
