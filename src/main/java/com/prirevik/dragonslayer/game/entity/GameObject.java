package com.prirevik.dragonslayer.game.entity;

/**
 * Minimum contract for objects a battle tracks: a maximum HP and an id.
 */
public interface GameObject {
    public int getMaxHp();
    public long getId();

}
