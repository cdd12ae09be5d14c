package com.prirevik.dragonslayer.game.data;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;

/**
 *
 * Base class for stats tables whose rows are levels.
 *
 */
public abstract class BaseStats<Col extends Enum<Col>> extends GeneralStats<CritLevel, Col> {


    /**
     * Use this when we know how many levels there should be
     */
    public BaseStats(int maxLevel) {
        // Other constructor reads the top level from a CritLevel name instead; either way maxLevel
        // bounds which missing rows get reported.
        this.maxLevel = maxLevel;
    }

    /**
     * Takes the highest level from the level named by the given string, falling back to level ONE.
     */
    public BaseStats(String templateFilename) {
        // An unknown name falls back to CritLevel.ONE, so maxLevel becomes that level's number
        // rather than failing.
        maxLevel = EnumLookup.lookup(CritLevel.class, templateFilename, CritLevel.ONE).getLevel();
    }

    protected void addColumn(String cap, Class<Col> T) {
        super.register(cap, CritLevel.class, T);
    }


    /**
     * Passes the value on with the level number of the row.
     */
    @Override
    protected void loadValue(CritLevel k1, Col k2, String value) {
        addLevelValue(k1.getLevel(), k2, value);
    }

    /**
     * Only levels from 1 up to the max level are passed on to the base class.
     *
     */
    @Override
    protected void reportMissingRow(String originalString, CritLevel k1) {
        // Level 0 and levels above maxLevel are never reported as missing, so a table may stop at
        // maxLevel without errors.
        if (k1.getLevel() <= maxLevel && k1.getLevel() != 0) {
            super.reportMissingRow(originalString, k1);
        }
    }

    protected abstract void addLevelValue(int level, Col k2, String value);


    /**
     * Highest level value allowed in the stats
     */
    public int maxLevel;

}
