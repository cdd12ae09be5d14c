package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;

public class StaminaStats extends GeneralStats<Integer, CostType> {

    private static final StaminaStats instance = new StaminaStats();

    /** @return The {@link StaminaStats} instance */
    public static StaminaStats getInstance() {
        return instance;
    }

    private int[] costs;

    private StaminaStats() {
        super.register("staminapurchasestats.tab", Integer.class, CostType.class);
    }

    @Override
    protected void onSizeMismatch(int rows, int cols) {
        // One slot more than the row count because a row with key k is stored at k + 1.
        costs = new int[rows + 1];
    }

    @Override
    protected void loadValue(Integer key, CostType col, String value) {
        switch (col) {
        case COST:
            // A blank or malformed cost defaults to 50 per key, so key 3 costs 150.
            costs[key + 1] = ParseUtil.parseIntOr(value, key * 50);
            break;
        default: break;
        }
    }

    /**
     * @param level The number of purchases already made
     * @return The price of the next stamina purchase after the passed
     *         number of purchases.
     */
    public static int getStaminaCost(int level) {
        // Index level + 1 must match the key used while loading; level -1 reads slot 0.
        return instance.costs[level + 1];
    }

}
