/*
 * Built empty and filled through setRankingType. reset nulls the type, so a reused instance must
 * be given one again before use.
 */
package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.arena.RankingType;

/**
 * Posted when the configuration of one ranking has been replaced.
 */
public class RankingUpdatedEvent extends EffectId {

    private RankingType rankingType;

    @Override
    public void reset() {
        rankingType = null;
    }

    public void setRankingType(RankingType rankingType) {
        this.rankingType = rankingType;
    }

    public RankingType getRankingType() {
        return rankingType;
    }
}
