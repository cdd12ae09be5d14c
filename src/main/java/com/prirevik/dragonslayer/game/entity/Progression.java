/*
 * Declares a progress record with level, xp, stars and a timestamp, each of which can be read and
 * set.
 */
package com.prirevik.dragonslayer.game.entity;

public interface Progression {
    public int getLevel();
    public void setLevel(int value);
    public void setTimestamp(long value);
    public int getXp();
    public void setXp(int value);
    public int getStars();
    public void setStars(int value);
    public long getTimestamp();

}
