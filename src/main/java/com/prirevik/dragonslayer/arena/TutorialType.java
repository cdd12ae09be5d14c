/*
 * Lists tutorial kinds. TutorialAct sends each one by ordinal, so the order of these 16 constants
 * is part of the message format.
 */
package com.prirevik.dragonslayer.arena;

public enum TutorialType {
    DEFAULT,
    INTRO,
    POWER_USE,
    ACHIEVEMENTS,
    UNLOCK_HERO,
    PROMOTE_HERO,
    DAILY_QUEST,
    POWER_POINTS,
    CRAFTING,
    EQUIPPING_HERO,
    EVOLVING_HERO,
    AUTO_FIGHT,
    FIGHT_PIT,
    STORY,
    ENCHANTING,
    CRYPT;

    private static TutorialType[] cachedValues;

    /**
     * Returns the shared cached array, not a copy.
     */
    public static TutorialType[] getCachedValues() {
        return cachedValues;
    }

    static {
        TutorialType.cachedValues = values();
    }
}
