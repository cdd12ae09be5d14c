package com.prirevik.dragonslayer.game.data.unit;

/**
 * Enum for checking with heroes' core stats
 */
enum CoreStat {
    /**
     * Only three core stats exist, matching the STRENGTH, INTELLECT and AGILITY entries of
     * UnitStat.
     */
    STRENGTH,
    INTELLECT,
    AGILITY
}
