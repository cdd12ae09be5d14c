/*
 * Loads the expedition matchmaking table into four parallel float arrays, one per MatchmakingField
 * column, indexed by the integer row key. onSizeMismatch allocates the arrays, and loadValue then
 * fills them one cell at a time, so it depends on the allocation having run first.
 */
package com.prirevik.dragonslayer.game.data.expedition;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;

public class ExpeditionStats$MatchmakingStats extends GeneralStats<Integer, MatchmakingField> {
    protected float[] upPowerDelta;
    protected float[] downPowerDelta;
    protected float[] upBackoff;
    protected float[] downBackoff;

    public ExpeditionStats$MatchmakingStats() {
        register("expeditionMatchmaking.tab", Integer.class, MatchmakingField.class);
    }

    /**
     * Replaces all four arrays with zero-filled arrays of the expected length. The actual length
     * is ignored, and any values loaded earlier are dropped.
     */
    @Override // com.prirevik.common.stats.GeneralStats
    protected void onSizeMismatch(int expected, int actual) {
        this.upPowerDelta = new float[expected];
        this.downPowerDelta = new float[expected];
        this.upBackoff = new float[expected];
        this.downBackoff = new float[expected];
    }

    /**
     * The row key indexes the arrays directly, so each key must lie between 0 and expected minus
     * one, or the write throws ArrayIndexOutOfBoundsException. Backoff cells pass 0.1 as the
     * second argument to parseFloatOr, upward power delta passes 1.0 and downward passes 0.0.
     */
    @Override // com.prirevik.common.stats.GeneralStats
    protected void loadValue(Integer key, MatchmakingField field, String value) {
        switch (field) {
            case UP_BACKOFF:
                this.upBackoff[key.intValue()] = ParseUtil.parseFloatOr(value, 0.1f);
                return;
            case DOWN_BACKOFF:
                this.downBackoff[key.intValue()] = ParseUtil.parseFloatOr(value, 0.1f);
                return;
            case UP_POWER_DELTA:
                this.upPowerDelta[key.intValue()] = ParseUtil.parseFloatOr(value, 1.0f);
                return;
            case DOWN_POWER_DELTA:
                this.downPowerDelta[key.intValue()] = ParseUtil.parseFloatOr(value, 0.0f);
                return;
            default:
                return;
        }
    }
}
