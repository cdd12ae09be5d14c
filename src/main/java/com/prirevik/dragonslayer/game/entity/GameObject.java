package com.prirevik.dragonslayer.game.entity;

/**
 * Minimum contract for objects a battle tracks: a level and an id.
 */
public interface GameObject {
    public int getLevel();
    public long getId();

}
