/*
 * A plain holder whose fields are package-private, so the reward tables in this package can fill
 * them. Any currency that is never set stays 0.
 */
package com.prirevik.dragonslayer.game.data.arena;

import com.prirevik.dragonslayer.arena.ItemType;

import java.util.EnumMap;
import java.util.Map;

/**
 * One arena reward row: currencies and items, filled in by the daily and promotion reward tables.
 */
public class ArenaReward {
    int gold;
    int diamonds;
    int fightTokens;
    /**
     * getItems returns this map itself, so changes made through it change the reward. An item that
     * was never added gives null from get.
     */
    final Map<ItemType, Integer> items = new EnumMap<>(ItemType.class);

    public int getGold() {
        return gold;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public int getFightTokens() {
        return fightTokens;
    }

    public Map<ItemType, Integer> getItems() {
        return items;
    }
}
