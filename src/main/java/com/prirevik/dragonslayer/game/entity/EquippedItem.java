package com.prirevik.dragonslayer.game.entity;

import com.prirevik.dragonslayer.arena.ItemType;

/**
 * One equipped slot: its item, level, stars and slot index.
 */
public interface EquippedItem {
    public ItemType getItemType();
    public void setCount(int count);
    public int getLevel();
    public void setLevel(int level);
    public int getStars();
    public void setStars(int stars);
    public int getSlotIndex();

}
