/*
 * Implements Progression for a CampaignDifficulty. The interface's level, xp and stars pairs read
 * and write amount, limit and bonus; the timestamp pair uses timestamp.
 */
package com.prirevik.dragonslayer.game.entity;

import com.prirevik.dragonslayer.arena.CampaignDifficulty;

public class ResourceCounter implements Progression {
    private CampaignDifficulty source;
    private int amount;
    private int capacity;
    private int offset;
    private int limit;
    private int bonus;
    private long timestamp;

    /**
     * The amount argument goes into capacity, not amount. So new ResourceCounter(d, 5, 2) has
     * getLevel() of 0 until setLevel is called.
     */
    public ResourceCounter(CampaignDifficulty resourceType, int amount, int multiplier){
        this.source = resourceType;
        this.capacity = amount;
        this.offset = multiplier;
    }

    @Override
    public int getLevel() {
        return amount;
    }

    @Override
    public void setLevel(int level) {
        this.amount = level;
    }

    @Override
    public int getXp() {
        return limit;
    }

    @Override
    public void setXp(int xp) {
        this.limit = xp;
    }

    @Override
    public int getStars() {
        return bonus;
    }

    @Override
    public void setStars(int stars) {
        this.bonus = stars;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long millis) {
        this.timestamp = millis;
    }
}
