/*
 * A contract for one slot's progression values. Level, experience and dust points each have a
 * setter and a getter, while the item type can only be read.
 */
package com.prirevik.dragonslayer.game.entity;

import com.prirevik.dragonslayer.arena.ItemType;

/**
 * One equipped slot: its item, level, experience and dust points.
 */
public interface EquippedItem {
    public ItemType getItemType();
    public void setLevel(int level);
    public int getLevel();
    public void setExperience(int experience);
    public int getExperience();
    public void setDustPoints(int dustPoints);
    public int getDustPoints();

}
