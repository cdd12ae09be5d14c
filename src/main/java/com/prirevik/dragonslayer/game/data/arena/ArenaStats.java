/*
 * Static holder for the arena tuning tables and the loaders that fill them. The stats list holds
 * one GeneralStats loader per table. Each loader writes into the package-private static fields
 * here, and the public getters read them, so the getters depend on loading having run and find
 * null fields before that.
 */
package com.prirevik.dragonslayer.game.data.arena;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonslayer.arena.ArenaMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

public abstract class ArenaStats {

    /**
     * Registration order here is the order in which getStats hands the loaders out.
     */
    private static final List<GeneralStats<?, ?>> stats;
    static {
        stats = new ArrayList<>(5);
        stats.add(new ArenaResetStats());
        stats.add(new ArenaConstantStats());
        stats.add(new ArenaHeroEXPStats());
        stats.add(new ArenaDailyRewardsStats());
        stats.add(new ArenaPromotionRewardsStats());
    }

    public static List<GeneralStats<?, ?>> getStats() {
        return stats;
    }

    /** Maps reset counts to costs */
    static int[] resetCosts;

    /** Maps arena constants to values */
    static Map<ArenaConstantKey, Integer> constants;

    /** Maps arena levels to hero XP */
    static int[] heroExp;

    /** Maps modes to divisions to minimum positions to rewards */
    static Map<ArenaMode, Map<Integer, NavigableMap<Integer, ArenaReward>>> dailyRewards;

    /** Maps modes to divisions to promotion rewards */
    static Map<ArenaMode, Map<Integer, ArenaReward>> promotionRewards;

    public static int getResetCost(int numResets) {
        return resetCosts[numResets + 1];
    }

    public static int getConstant(ArenaConstantKey key) {
        Integer value = constants.get(key);
        // A key absent from the table reads as 0 rather than null.
        return value == null ? 0 : value;
    }

    public static int getHeroExp(int arenaLevel) {
        return heroExp[arenaLevel];
    }

    public static ArenaReward getChallengerReward() {
        // Shortcut for the CHALLENGER tier, division 1, placement 1.
        return getReward(ArenaMode.CHALLENGER, 1, 1);
    }

    public static ArenaReward getReward(ArenaMode mode, int division, int placement) {
        // floorEntry picks the reward with the greatest minimum position at or below placement;
        // with entries at 1, 4 and 11, placement 7 gets the reward at 4. A placement below the
        // lowest entry gets null from floorEntry, and getValue then throws.
        return dailyRewards.get(mode).get(division).floorEntry(placement).getValue();
    }

    public static ArenaReward getPromotionReward(ArenaMode mode, int division) {
        return promotionRewards.get(mode).get(division);
    }

}
