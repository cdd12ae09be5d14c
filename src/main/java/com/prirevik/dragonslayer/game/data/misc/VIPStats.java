package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.game.data.BaseStats;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VIPStats extends BaseStats<BonusType> {

    private static VIPStats instance = new VIPStats();

    /** @return The {@link VIPStats} instance */
    public static VIPStats getInstance() {
        return instance;
    }

    private Map<BonusType, Integer>[] thresholds;

    private VIPStats() {
        super("FIFTEEN");
        this.addColumn("vipstats.tab", BonusType.class);
    }

    @Override
    protected void onSizeMismatch(int rows, int cols) {
        // One threshold map per row, with levels 0 through rows - 1.
        this.maxLevel = rows - 1;
        this.thresholds = new EnumMap[rows];
        for (int i = 0; i < this.thresholds.length; i++) {
            this.thresholds[i] = new EnumMap<BonusType, Integer>(BonusType.class);
        }
    }

    @Override
    protected void addLevelValue(int level, BonusType col, String value) {
        // A non-numeric value throws NumberFormatException and stops the load.
        this.thresholds[level].put(col, Integer.parseInt(value));
    }

    /**
     * @param level The level the player is at
     * @param bonus The benefit to check for
     * @return The value of the passed benefit at the passed level
     */
    public static int getThreshold(int level, BonusType bonus) {
        // A benefit missing from the row unboxes null and throws NullPointerException.
        return instance.thresholds[level].get(bonus);
    }

    /** @return The lowest level at which the passed benefit reaches the passed value, or -1 */
    public static int getFirstLevelReaching(BonusType bonus, int value) {
        for (int i = 0; i <= instance.maxLevel; i++) {
            int vip = getThreshold(i, bonus);
            if (vip >= value) { return i; }
        }
        return -1;
    }

    /** @return The lowest level that provides the passed benefit */
    public static int getFirstLevelWithPerk(BonusType bonus) {
        return getFirstLevelReaching(bonus, 1);
    }

    /** @return The VIP ticket value stored one row after the passed index */
    public static int getVipTickets(int backspins) {
        // Reads the row for backspins + 1, so backspins 0 gives level 1.
        return instance.thresholds[backspins + 1].get(BonusType.VIP_TICKETS);
    }

    /** @return The perks that change at the passed VIP level */
    public static Iterable<BonusType> getChangedPerks(int level) {
        List<BonusType> result = new LinkedList<BonusType>();
        for (BonusType type : BonusType.values()) {
            if (type == BonusType.VIP_TICKETS) {
                continue;
            }
            // Compares with the previous level, so level must be at least 1.
            int prev = getThreshold(level - 1, type);
            int cur = getThreshold(level, type);
            if (prev != cur) {
                result.add(type);
            }
        }
        return result;
    }

    /** @return The highest VIP level */
    public static int getMaxVipLevel() {
        return instance.maxLevel;
    }
}
