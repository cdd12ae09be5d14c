/*
 * Builds the nested daily-reward lookup in ArenaStats.dailyRewards (tier, then division, then
 * minimum position) from a table delivered one cell at a time. Cells of the current row are
 * buffered in pendingRow. The row is committed when the first cell of the next row arrives or, for
 * the final row, when its last cell arrives. onSizeMismatch resets the map and the buffering
 * state, and records the row count that the final-row check depends on.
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
import java.util.TreeMap;

class ArenaDailyRewardsStats extends GeneralStats<Integer, ArenaDailyRewardColumn> {

    protected ArenaDailyRewardsStats() {
        register("arenadailyrewards.tab", Integer.class, ArenaDailyRewardColumn.class);
    }

    /**
     * Row count given to onSizeMismatch; the final row is recognised as key rowCount - 1, so row
     * keys are expected to run from 0.
     */
    private int rowCount;

    /**
     * The current row we are pending to finish building before inserting it into the overall data.
     */
    private EnumMap<ArenaDailyRewardColumn, String> pendingRow = new EnumMap<>(ArenaDailyRewardColumn.class);

    /**
     * -1 means no row has been seen since the last reset.
     */
    private int currentId = -1; // used to determine when rewards row is complete

    @Override
    protected void onSizeMismatch(int stats, int enums) {
        ArenaStats.dailyRewards = new EnumMap<>(ArenaMode.class);

        rowCount = stats;
        currentId = -1;
        pendingRow.clear();
    }

    @Override
    protected void loadValue(Integer key, ArenaDailyRewardColumn column, String value) {
        if (currentId == -1) {
            currentId = key;
        }
        // For example, with rowCount 3 and eight columns, row 2 already holds seven cells when its
        // eighth arrives, so that cell triggers the commit in place of a key change that never
        // comes.
        if (currentId != key || (currentId + 1 == rowCount && pendingRow.size() == ArenaDailyRewardColumn.values().length-1)) {
            // finished reading one row, process it
            if (currentId + 1 == rowCount) {
                pendingRow.put(column, value); // add the current cell for processing on final row
            }
            ArenaMode mode = null;
            int division = 0;
            int minPos = 0;
            // Ordinal order means TIER and DIVISION set mode and division, and MIN_POS creates the
            // reward, before the reward fields write into it; MAX_POS has no case and is ignored.
            for (Map.Entry<ArenaDailyRewardColumn, String> entry : pendingRow.entrySet()) {
                switch (entry.getKey()) {
                    case TIER:
                        mode = EnumLookup.lookup(ArenaMode.class, entry.getValue(), ArenaMode.DEFAULT);
                        if (!ArenaStats.dailyRewards.containsKey(mode)) {
                            ArenaStats.dailyRewards.put(mode, new HashMap<>());
                        }
                        break;

                    case DIVISION:
                        division = ParseUtil.parseIntOr(entry.getValue(), 0);
                        if (!ArenaStats.dailyRewards.get(mode).containsKey(division)) {
                            ArenaStats.dailyRewards.get(mode).put(division, new TreeMap<>());
                        }
                        break;

                    case DIAMONDS:
                        ArenaStats.dailyRewards.get(mode).get(division).get(minPos).diamonds = ParseUtil.parseIntOr(entry.getValue(), 0);
                        break;

                        case GOLD:
                        ArenaStats.dailyRewards.get(mode).get(division).get(minPos).gold = ParseUtil.parseIntOr(entry.getValue(), 0);
                        break;

                        case FIGHT_TOKENS:
                        ArenaStats.dailyRewards.get(mode).get(division).get(minPos).fightTokens = ParseUtil.parseIntOr(entry.getValue(), 0);
                        break;

                    case MIN_POS:
                        minPos = ParseUtil.parseIntOr(entry.getValue(), 0);
                        // A repeated minimum position within the same tier and division replaces
                        // the earlier reward.
                        ArenaStats.dailyRewards.get(mode).get(division).put(minPos, new ArenaReward());
                        break;

                    case ITEM_REWARDS:
                        Map<ItemType, Integer> itemRewards = (ArenaStats.dailyRewards.get(mode).get(division).get(minPos).items);
                        // The format is type:count pairs separated by semicolons; a pair that does
                        // not split into exactly two parts is skipped.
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

            // The cell that triggered the commit is put below and starts the new buffered row.
            currentId = key;
            pendingRow.clear();
        }

        pendingRow.put(column, value);
    }

}
