/*
 * Stores per-level float values for the core stats a unit tracks, one array per stat indexed by
 * level. Subclasses choose the tracked stats; the constructor sizes only those arrays, then passes
 * the file to addColumn, and addLevelValue parses a value into the slot for its stat and level.
 */
package com.prirevik.dragonslayer.game.data.unit;

import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.game.data.BaseStats;

import java.util.EnumSet;

public abstract class BaseUnitStats extends BaseStats<CoreStat> {

    /**
     * Decides which arrays exist; addLevelValue skips any stat outside this set, so the arrays
     * left null are never written.
     */
    private final EnumSet<CoreStat> attributes;

    public final float[] strengths;
    public final float[] intellects;
    public final float[] agilities;

    protected BaseUnitStats(String fileName, String statsName, EnumSet<CoreStat> attributes) {
        super(statsName);
        this.attributes = attributes;
        // Size maxLevel + 1 makes levels 0 through maxLevel valid indices, e.g. maxLevel 5 gives
        // six slots; maxLevel is read only after super has run.
        this.strengths = attributes.contains(CoreStat.STRENGTH) ? new float[this.maxLevel + 1] : null;
        this.intellects = attributes.contains(CoreStat.INTELLECT) ? new float[this.maxLevel + 1] : null;
        this.agilities = attributes.contains(CoreStat.AGILITY) ? new float[this.maxLevel + 1] : null;
        this.addColumn(fileName, CoreStat.class);
    }

    public BaseUnitStats() {
        // bare initialization without any tracked attributes
        super(1);
        this.attributes = EnumSet.noneOf(CoreStat.class);
        this.strengths = null;
        this.intellects = null;
        this.agilities = null;
    }

    @Override
    protected void addLevelValue(int level, CoreStat stat, String value) {
        if (this.attributes.contains(stat)) {
            switch (stat) {
                case STRENGTH:
                    this.strengths[level] = ParseUtil.parseFloat(value);
                    return;
                case INTELLECT:
                    this.intellects[level] = ParseUtil.parseFloat(value);
                    return;
                case AGILITY:
                    this.agilities[level] = ParseUtil.parseFloat(value);
                    return;
                // Any other stat, even one in the set, is dropped without effect.
                default:
            }
        }
    }
}
