/*
 * Loads cryptRaidMatchmaking.tab, whose rows are named by wave and tier and whose columns are
 * MatchmakingStatType values. It stores the data in five parallel arrays indexed by
 * CryptRaidStats.parseIndex. Float columns are parsed with a fallback specific to each column.
 * BASE_VALUE cells are kept as ExpressionParser objects built from the raw cell text.
 */
package com.prirevik.dragonslayer.game.data.crypt;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.ParseUtil;

import org.meldevel.ExpressionParser;

public class CryptRaidStats$MatchmakingStats extends GeneralStats<String, MatchmakingStatType>
{
    /**
     * The arrays share one index, so entry i in each array belongs to the same wave and tier row.
     */
    protected float[] upPowerDeltas;
    protected float[] downPowerDeltas;
    protected float[] upBackoffs;
    protected float[] downBackoffs;
    protected ExpressionParser[] baseValues;
    
    public CryptRaidStats$MatchmakingStats() {
        this.register("cryptRaidMatchmaking.tab", String.class, MatchmakingStatType.class);
    }
    
    @Override
    protected void onSizeMismatch(final int rows, final int cols) {
        // Each array is sized one past the first argument, so a count of 6 gives length 7 and
        // holds parseIndex("2_3") = 6. A larger parsed index throws
        // ArrayIndexOutOfBoundsException.
        this.upPowerDeltas = new float[rows + 1];
        this.downPowerDeltas = new float[rows + 1];
        this.upBackoffs = new float[rows + 1];
        this.downBackoffs = new float[rows + 1];
        this.baseValues = new ExpressionParser[rows + 1];
    }
    
    @Override
    protected void loadValue(final String rowName, final MatchmakingStatType type, final String value) {
        // The fallbacks given to parseFloatOr are 1.0 for UP_POWER_DELTA, 0.0 for DOWN_POWER_DELTA
        // and 0.1 for both backoff columns.
        switch (type) {
            case UP_POWER_DELTA: {
                this.upPowerDeltas[CryptRaidStats.parseIndex(rowName)] = ParseUtil.parseFloatOr(value, 1.0f);
                break;
            }
            case DOWN_POWER_DELTA: {
                this.downPowerDeltas[CryptRaidStats.parseIndex(rowName)] = ParseUtil.parseFloatOr(value, 0.0f);
                break;
            }
            case UP_BACKOFF: {
                this.upBackoffs[CryptRaidStats.parseIndex(rowName)] = ParseUtil.parseFloatOr(value, 0.1f);
                break;
            }
            case DOWN_BACKOFF: {
                this.downBackoffs[CryptRaidStats.parseIndex(rowName)] = ParseUtil.parseFloatOr(value, 0.1f);
                break;
            }
            case BASE_VALUE: {
                // The cell text is handed to ExpressionParser unevaluated.
                this.baseValues[CryptRaidStats.parseIndex(rowName)] = new ExpressionParser(value);
                break;
            }
        }
    }
}
