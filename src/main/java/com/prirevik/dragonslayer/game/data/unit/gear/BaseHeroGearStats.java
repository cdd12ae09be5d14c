/*
 * Maps each rarity and item slot to an item type, filled through hooks that the base class
 * GeneralStats calls after register is given a name and the two enum key classes. onSizeMismatch
 * builds an empty slot map for every rarity except DEFAULT. loadValue then parses each cell into
 * an ItemType in those maps, and reportMissingRow stays quiet about a missing DEFAULT row. The
 * getters read the maps directly, so a slot that was never loaded comes back as null.
 */
package com.prirevik.dragonslayer.game.data.unit.gear;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;

import java.util.EnumMap;
import java.util.Map;

public class BaseHeroGearStats extends GeneralStats<Rarity, ItemSlot> {
    protected Map<Rarity, Map<ItemSlot, ItemType>> gearStats;

    protected BaseHeroGearStats(String type) {
        register(type, Rarity.class, ItemSlot.class);
    }

    public BaseHeroGearStats() {
        // The no-arg path skips register and only builds the empty per-rarity maps, so every slot
        // lookup returns null.
        onSizeMismatch(0, 0);
    }

    @Override
    protected void onSizeMismatch(int rows, int cols) {
        this.gearStats = new EnumMap<>(Rarity.class);
        for (Rarity rarity : Rarity.getCachedValues()) {
            // DEFAULT gets no slot map, which is why its missing row is not reported below.
            if (rarity != Rarity.DEFAULT) {
                this.gearStats.put(rarity, new EnumMap<>(ItemSlot.class));
            }
        }
    }

    @Override
    protected void loadValue(Rarity rarity, ItemSlot slot, String value) {
        this.gearStats.get(rarity).put(slot, EnumLookup.lookup(ItemType.class, value, ItemType.DEFAULT));
    }

    @Override
    protected void reportMissingRow(String name, Rarity rarity) {
        if (rarity != Rarity.DEFAULT) {
            super.reportMissingRow(name, rarity);
        }
    }

    public ItemType getStat(Rarity rarity, ItemSlot slot) {
        return this.gearStats.get(rarity).get(slot);
    }

    public Iterable<ItemType> getStats(Rarity rarity) {
        return this.gearStats.get(rarity).values();
    }

    public Iterable<Map.Entry<ItemSlot, ItemType>> getEntries(Rarity rarity) {
        return this.gearStats.get(rarity).entrySet();
    }
}
