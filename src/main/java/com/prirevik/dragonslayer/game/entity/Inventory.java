/*
 * Declares one unit's inventory record, generic over its equipped-item type I: the unit kind,
 * level, xp, ascension, Rarity state, per-skill counts, equipment slots and stat values.
 */
package com.prirevik.dragonslayer.game.entity;

import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.item.ItemStat;

import java.util.Map;

public interface Inventory<I extends EquippedItem> {
    public float getValue(ItemStat stat);
    public int getCount(SkillType skill);
    public UnitType getKind();
    /**
     * setSlot takes an ItemType, while getSlot and getSlots return the equipped-item type I.
     */
    public I getSlot(ItemSlot slot);
    public void setLevel(int level);
    public void setSlot(ItemSlot slot, ItemType item);
    public void setState(Rarity state);
    public void setCount(SkillType skill, int count);
    public Rarity getState();
    public void setXp(int xp);
    public int getLevel();
    public void setAscension(int ascension);
    public int getXp();
    public int getAscension();

    /**
     * Skill counts come back as Map entries from SkillType to count for iteration, while
     * getCount(SkillType) reads a single value.
     */
    public Iterable<Map.Entry<SkillType, Integer>> getCounts();
    public Iterable<I> getSlots();

}
