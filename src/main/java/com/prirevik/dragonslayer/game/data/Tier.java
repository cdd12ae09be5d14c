package com.prirevik.dragonslayer.game.data;

/**
 * Enum representing a "Tier" of difficulty
 */
public enum Tier {
    ONE, TWO, THREE, FOUR, FIVE, SIX;

    public int getNumber() {
        // Numbers run 1 to 6, used directly as array slots in DifficultyModeStats, where slot 0 is
        // unused.
        return ordinal() + 1;
    };

    /**
     * Cached once so getAll does not build a new array each call; callers share and could change
     * this array.
     */
    private static Tier[] ALL = values();

    public static Tier[] getAll() {
        return ALL;
    }
}
