/*
 * Builds ArenaStats.promotionRewards, one reward per tier and division, from a table delivered one
 * cell at a time. Cells are buffered in pendingRow until the first cell of the next row arrives
 * or, for the final row, until its last cell arrives; then the row is written out. onSizeMismatch
 * resets the map and the buffering state and records the row count used by the final-row check.
 */
package com.prirevik.dragonslayer.game.data.arena;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.arena.ArenaMode;
import com.prirevik.dragonslayer.arena.ItemType;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

class ArenaPromotionRewardsStats extends GeneralStats<Integer, ArenaPromotionRewardColumn> {

    protected ArenaPromotionRewardsStats() {
        register("arenapromotionrewards.tab", Integer.class, ArenaPromotionRewardColumn.class);
    }

    /**
     * Row count from onSizeMismatch; key rowCount - 1 marks the final row, so keys are expected to
     * start at 0.
     */
    private int rowCount;

    /**
     * The current row we are pending to finish building before inserting it into the overall data.
     */
    private EnumMap<ArenaPromotionRewardColumn, String> pendingRow = new EnumMap<>(ArenaPromotionRewardColumn.class);

    /**
     * -1 means no row has been seen since the last reset.
     */
    private int currentId = -1; // used to determine when rewards row is complete

    @Override
    protected void onSizeMismatch(int stats, int enums) {
        ArenaStats.promotionRewards = new EnumMap<>(ArenaMode.class);

        rowCount = stats;
        currentId = -1;
        pendingRow.clear();
    }

    @Override
    protected void loadValue(Integer key, ArenaPromotionRewardColumn column, String value) {
        if (currentId == -1) {
            currentId = key;
        }
        // For example, with rowCount 2 and six columns, row 1 holds five cells when its sixth
        // arrives, so that cell commits the row, because no later key change will.
        if (currentId != key || (currentId + 1 == rowCount && pendingRow.size() == ArenaPromotionRewardColumn.values().length-1)) {
            // finished reading one row, process it
            if (currentId + 1 == rowCount) {
                pendingRow.put(column, value); // add the current cell for processing on final row
            }
            ArenaMode mode = null;
            int division = 0;
            // Ordinal order runs TIER, then DIVISION, so mode and division are set and the reward
            // exists before the value columns are applied.
            for (Map.Entry<ArenaPromotionRewardColumn, String> entry : pendingRow.entrySet()) {
                switch (entry.getKey()) {
                    case TIER:
                        mode = EnumLookup.lookup(ArenaMode.class, entry.getValue(), ArenaMode.DEFAULT);
                        if (!ArenaStats.promotionRewards.containsKey(mode)) {
                            ArenaStats.promotionRewards.put(mode, new HashMap<>());
                        }
                        break;
                    case DIVISION:
                        division = ParseUtil.parseIntOr(entry.getValue(), 0);
                        if (!ArenaStats.promotionRewards.get(mode).containsKey(division)) {
                            // A reward is created only if absent, so a repeated tier and division
                            // writes into the same reward: later numbers overwrite, and item
                            // entries merge.
                            ArenaStats.promotionRewards.get(mode).put(division, new ArenaReward());
                        }
                        break;
                    case DIAMONDS:
                        ArenaStats.promotionRewards.get(mode).get(division).diamonds = ParseUtil.parseIntOr(entry.getValue(), 0);
                        break;
                        case GOLD:
                        ArenaStats.promotionRewards.get(mode).get(division).gold = ParseUtil.parseIntOr(entry.getValue(), 0);
                        break;
                        case FIGHT_TOKENS:
                        ArenaStats.promotionRewards.get(mode).get(division).fightTokens = ParseUtil.parseIntOr(entry.getValue(), 0);
                        break;

                    case ITEM_REWARDS:
                        Map<ItemType, Integer> itemRewards = (ArenaStats.promotionRewards.get(mode).get(division).items);
                        // The format is type:count pairs separated by semicolons; a pair that does
                        // not split into exactly two parts is ignored.
                        String[] parts = entry.getValue().split(";");
                        for (String part : parts) {
                            String[] rewardKeyValue = part.split(":");
                            if (rewardKeyValue.length == 2) {
                                itemRewards.put(EnumLookup.lookup(ItemType.class, rewardKeyValue[0], ItemType.DEFAULT), ParseUtil.parseIntOr(rewardKeyValue[1], 0));
                            }
                        }
                        break;
                }
            }

            // The triggering cell, put below, begins the next buffered row.
            currentId = key;
            pendingRow.clear();
        }

        pendingRow.put(column, value);
    }

}
