package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;

public class TeamLevelStats extends GeneralStats<Integer, HeroStat> {

    private static final TeamLevelStats instance = new TeamLevelStats();

    /** @return The {@link TeamLevelStats} instance */
    public static TeamLevelStats getInstance() {
        return instance;
    }

    private int maxLevel;
    private int[] expToNextLevel;
    private int[] maxHeroLevels;
    private int[] maxStamina;
    private int[] staminaGainOnLevel;

    private TeamLevelStats() {
        super.register("teamlevelstats.tab", Integer.class, HeroStat.class);
    }

    @Override
    protected void onSizeMismatch(int rows, int cols) {
        // The arrays hold rows + 1 slots because row key k is stored at index k + 1.
        this.maxLevel = rows;
        this.expToNextLevel = new int[rows + 1];
        this.maxHeroLevels = new int[rows + 1];
        this.maxStamina = new int[rows + 1];
        this.staminaGainOnLevel = new int[rows + 1];
    }

    @Override
    protected void loadValue(Integer key, HeroStat col, String value) {
        switch (col) {
        // Defaults when a cell is blank or malformed: key 4 gives 400 exp, max hero level 4, max
        // stamina 63, stamina gain 8.
        case EXP_TO_NEXT_LEVEL: expToNextLevel[key + 1] = ParseUtil.parseIntOr(value, key * 100); break;
        case MAX_HERO_LEVEL: maxHeroLevels[key + 1] = ParseUtil.parseIntOr(value, key); break;
        case MAX_STAMINA: maxStamina[key + 1] = ParseUtil.parseIntOr(value, key + 59); break;
        case STAMINA_GAIN_ON_LEVEL: staminaGainOnLevel[key + 1] = ParseUtil.parseIntOr(value, key * 2); break;
        }
    }

    /** @return The amount of experience needed for the passed level to increase to the next */
    public static int getExpToNextLevel(int level) {
        // Getters read index level directly, so level n returns the row keyed n - 1.
        return instance.expToNextLevel[level];
    }

    /** @return The max level heroes can be leveled for the passed team level */
    public static int getMaxHeroLevel(int level) {
        return instance.maxHeroLevels[level];
    }

    /** @return The max stamina for the passed team level */
    public static int getMaxStamina(int level) {
        return instance.maxStamina[level];
    }

    /** Returns the number of stamina you get for leveling up at a specific level. */
    public static int getStaminaGainOnLevel(int level) {
        return instance.staminaGainOnLevel[level];
    }

    public static int getMaxLevel() {
        return instance.maxLevel;
    }
}
