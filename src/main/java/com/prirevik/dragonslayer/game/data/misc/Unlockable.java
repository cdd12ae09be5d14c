/*
 * Lists the chapter unlocks and the game features gated by team level or progress. It classifies
 * each constant and looks constants up from chapter numbers and from dungeon mode and tier pairs.
 * getUnlockedBetween combines the declaration order with UnlockStats requirements to find the
 * unlocks newly reached when team level rises.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.game.data.Tier;

import java.util.EnumSet;
import java.util.Set;

public enum Unlockable {

    /**
     * The chapter unlocks. CHAPTER_2 means the first chapter
     * is finished.
     */
    CHAPTER_2,
    CHAPTER_3,
    CHAPTER_4,
    CHAPTER_5,
    CHAPTER_6,
    CHAPTER_7,
    CHAPTER_8,
    CHAPTER_9,

    // Game features
    POWER_UPGRADE,
    FIGHT_PIT,
    ELITE_CAMPAIGN,
    ALCHEMY,
    ENCHANTING,
    WORLD_CHANNEL,
    CHALLENGES,
    CHALLENGES_2,
    CHALLENGES_3,
    CHALLENGES_4,
    CHALLENGES_5,
    CHALLENGES_6,
    EXPEDITION,

    PEDDLER,
    GUILDS,
    YE_OLDE_PAWN_SHOPPE,
    TREASURE_CRYPT,
    THE_MOUNTAIN,
    THE_MOUNTAIN_2,
    THE_MOUNTAIN_3,
    THE_MOUNTAIN_4,
    THE_MOUNTAIN_5,
    THE_MOUNTAIN_6,
    BOSS_PIT,
    BOSS_PIT_2,
    COLISEUM,
    TRADER,
    RANKINGS,

    CRYPT_RAID;

    /**
     * Cached result of values(), so lookups avoid cloning the array on each call; getValues hands
     * out this shared array, so callers must not modify it.
     */
    private static Unlockable[] VALUES = Unlockable.values();

    /**
     * Chapters are named as such:
     * CHAPTER_2, CHAPTER_3, CHAPTER_4, ..., CHAPTER_9
     * Which correspond (split a little weird)
     * CHAPTER_2  -> CHAPTER_1 complete
     * ...
     * CHAPTER_9 -> CHAPTER_8 complete
     */
    public boolean hasChapterLevel() {
        // Only the eight chapter constants return a positive number, so every other constant
        // reports false.
        return getChapterNumber() > 0;
    }

    public int getChapterNumber() {
        switch(this) {
            case CHAPTER_2: return 1;
            case CHAPTER_3: return 2;
            case CHAPTER_4: return 3;
            case CHAPTER_5: return 4;
            case CHAPTER_6: return 5;
            case CHAPTER_7: return 6;
            case CHAPTER_8: return 7;
            case CHAPTER_9: return 8;
        }

        // Zero is returned for every non-chapter constant.
        return 0;
    }

    /**
     * True for every constant declared after the chapters; the eight chapter constants fall
     * through to false.
     */
    public boolean isFeatureUnlock() {
        switch(this) {
            case POWER_UPGRADE:
            case FIGHT_PIT:
            case ELITE_CAMPAIGN:
            case ALCHEMY:
            case ENCHANTING:
            case WORLD_CHANNEL:
            case CHALLENGES:
            case CHALLENGES_2:
            case CHALLENGES_3:
            case CHALLENGES_4:
            case CHALLENGES_5:
            case CHALLENGES_6:
            case EXPEDITION:
            case PEDDLER:
            case GUILDS:
            case YE_OLDE_PAWN_SHOPPE:
            case TREASURE_CRYPT:
            case THE_MOUNTAIN:
            case THE_MOUNTAIN_2:
            case THE_MOUNTAIN_3:
            case THE_MOUNTAIN_4:
            case THE_MOUNTAIN_5:
            case THE_MOUNTAIN_6:
            case BOSS_PIT:
            case BOSS_PIT_2:
            case COLISEUM:
            case TRADER:
            case RANKINGS:
            case CRYPT_RAID:
                return true;

        }

        return false;
    }

    /**
     * Special unlocks are left out of the level-up set built by getUnlockedBetween.
     */
    public boolean isSpecial() {
        switch(this) {
            case WORLD_CHANNEL:
            case PEDDLER:
            case YE_OLDE_PAWN_SHOPPE:
            case TREASURE_CRYPT:
            case BOSS_PIT:
            case BOSS_PIT_2:
            case COLISEUM:
                return true;

        }

        return false;
    }

    public static Unlockable[] getValues() {
        return VALUES;
    }

    public static Set<Unlockable> getUnlockedBetween(int fromLevel, int toLevel) {
        EnumSet<Unlockable> set = EnumSet.noneOf(Unlockable.class);
        // The range excludes fromLevel and includes toLevel. Example: from 4 to 6 checks levels 5
        // and 6, while a fromLevel equal to or above toLevel yields an empty set.
        for (int i = fromLevel + 1; i <= toLevel; i++) {
            for (Unlockable unlockable : Unlockable.getValues()) {
                int levelReq = UnlockStats.getTeamLevelReq(unlockable);
                // Entries missing from the table report requirement 0, which i never equals when
                // fromLevel is 0 or more, so they are not listed.
                if (i == levelReq && !unlockable.isSpecial()) {
                    set.add(unlockable);
                }
            }
        }
        return set;
    }

    public static Unlockable fromChapter(int chapterNumber) {
        // Returns the first constant in declaration order with a matching chapter number. Values 1
        // to 8 give CHAPTER_2 to CHAPTER_9, and 0 matches the first non-chapter constant,
        // POWER_UPGRADE. Any other value gives null.
        for (Unlockable u : getValues()) {
            if (u.getChapterNumber() == chapterNumber) {
                return u;
            }
        }
        return null;
    }

    public static Unlockable fromDungeon(BattleMode mode, Tier tier) {
        // Both mountain modes share the same tier unlocks, and so do the three challenge modes.
        switch(mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                switch(tier) {
                    case ONE: return THE_MOUNTAIN;
                    case TWO: return THE_MOUNTAIN_2;
                    case THREE: return THE_MOUNTAIN_3;
                    case FOUR: return THE_MOUNTAIN_4;
                    case FIVE: return THE_MOUNTAIN_5;
                    case SIX: return THE_MOUNTAIN_6;
                }
                // A tier with no case here breaks out and yields null.
                break;
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                switch(tier) {
                    case ONE: return CHALLENGES;
                    case TWO: return CHALLENGES_2;
                    case THREE: return CHALLENGES_3;
                    case FOUR: return CHALLENGES_4;
                    case FIVE: return CHALLENGES_5;
                    case SIX: return CHALLENGES_6;
                }
                break;
        }
        // Any other battle mode has no dungeon unlock and gives null.
        return null;
    }
}
