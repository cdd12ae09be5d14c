/*
 * Dispatches per-mode data and rules for the battle modes. Challenge modes read ChallengesStats
 * and mountain modes read MountainStats, and every other mode gets a neutral default. completeRun
 * checks that a run is allowed: unlocked, chances left, no active cooldown, open today. Only a win
 * then grants loot, splits hero exp, uses up a chance, starts the cooldown and bumps the counters.
 * The reset keys returned here are the same strings that DailyResetRules uses for the daily
 * limits.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.badlogic.gdx.utils.IntSet;
import com.prirevik.common.TypedPredicate;
import com.prirevik.common.random.GameRandom;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.BattleResult;
import com.prirevik.dragonslayer.arena.CampaignLevelKind;
import com.prirevik.dragonslayer.arena.EventDetails;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.TimerType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.game.data.campaign.CampaignDrop;
import com.prirevik.dragonslayer.game.data.challenges.ChallengesStats;
import com.prirevik.dragonslayer.game.data.misc.TeamLevelStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.mountain.MountainStats;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class GameModes {

    /**
     * Length of the cooldown that completeRun starts after each win, stored as an absolute expiry
     * time.
     */
    private static final long cooldownMillis = TimeUnit.MILLISECONDS.convert(10, TimeUnit.MINUTES);
    
    public static Collection<ItemSummary> getRewards(DataStore<?> store, BattleMode battleMode, Tier tier) {
        // Loot is rolled from the player's own LOOT generator, so every roll advances that
        // player's random state.
        GameRandom random = store.getRewards().getGenerator(AudioTrack.LOOT);
        switch (battleMode) {
        case CHALLENGES_MAGIC_IMMUNE:
        case CHALLENGES_ONLY_DRAGONS:
        case CHALLENGES_PHYSICAL_IMMUNE:
            return ChallengesStats.getInstance().rollLoot(battleMode, tier, random);
        case THE_MOUNTAIN_CAVES:
        case THE_MOUNTAIN_SUMMIT:
            return MountainStats.getInstance().rollLoot(battleMode, tier, random);
        default:
            // Modes without stat tables roll no loot at all.
            return Collections.emptyList();
        }
    }

    public static CampaignLevelKind getDifficulty(BattleMode battleMode, Tier tier) {
        switch (battleMode) {
        case CHALLENGES_MAGIC_IMMUNE:
        case CHALLENGES_ONLY_DRAGONS:
        case CHALLENGES_PHYSICAL_IMMUNE:
            return ChallengesStats.getInstance().getEnvironment(battleMode, tier);
        case THE_MOUNTAIN_CAVES:
        case THE_MOUNTAIN_SUMMIT:
            return MountainStats.getInstance().getEnvironment(battleMode, tier);
        default:
            return CampaignLevelKind.DEFAULT;
        }
    }

    /**
     * Fixed at 3 for every mode.
     */
    public static int getMaxSlots() {
        return 3;
    }

    public static List<CampaignDrop> getStageEntries(BattleMode battleMode, Tier tier, int index) {
        switch (battleMode) {
        case CHALLENGES_MAGIC_IMMUNE:
        case CHALLENGES_ONLY_DRAGONS:
        case CHALLENGES_PHYSICAL_IMMUNE:
            return ChallengesStats.getInstance().getStageEntries(battleMode, tier, index);
        case THE_MOUNTAIN_CAVES:
        case THE_MOUNTAIN_SUMMIT:
            return MountainStats.getInstance().getStageEntries(battleMode, tier, index);
        default:
            return Collections.emptyList();
        }
    }

    public static int getStageCount(BattleMode battleMode, Tier tier) {
        switch (battleMode) {
        case CHALLENGES_MAGIC_IMMUNE:
        case CHALLENGES_ONLY_DRAGONS:
        case CHALLENGES_PHYSICAL_IMMUNE:
            // The stage count comes from the tables' enemy level value; other modes count as a
            // single stage.
            return ChallengesStats.getInstance().getEnemyLevel(battleMode, tier);
        case THE_MOUNTAIN_CAVES:
        case THE_MOUNTAIN_SUMMIT:
            return MountainStats.getInstance().getEnemyLevel(battleMode, tier);
        default:
            return 1;
        }
    }

    public static int getChanceCount(BattleMode battleMode, Tier tier) {
        switch (battleMode) {
        case CHALLENGES_MAGIC_IMMUNE:
        case CHALLENGES_ONLY_DRAGONS:
        case CHALLENGES_PHYSICAL_IMMUNE:
            // The chance count comes from the enemy star value; other modes return 1.
            return ChallengesStats.getInstance().getEnemyStars(battleMode, tier);
        case THE_MOUNTAIN_CAVES:
        case THE_MOUNTAIN_SUMMIT:
            return MountainStats.getInstance().getEnemyStars(battleMode, tier);
        default:
            return 1;
        }
    }

    public static Rarity getColor(BattleMode battleMode, Tier tier) {
        switch (battleMode) {
        case CHALLENGES_MAGIC_IMMUNE:
        case CHALLENGES_ONLY_DRAGONS:
        case CHALLENGES_PHYSICAL_IMMUNE:
            return ChallengesStats.getInstance().getEnemyRarity(battleMode, tier);
        case THE_MOUNTAIN_CAVES:
        case THE_MOUNTAIN_SUMMIT:
            return MountainStats.getInstance().getEnemyRarity(battleMode, tier);
        default:
            return Rarity.WHITE;
        }
    }

    /**
     * The mode's total exp reward, which completeRun splits evenly across the lineup; it is 0 for
     * other modes.
     */
    public static int getBonusAmount(BattleMode battleMode, Tier tier) {
        switch (battleMode) {
        case CHALLENGES_MAGIC_IMMUNE:
        case CHALLENGES_ONLY_DRAGONS:
        case CHALLENGES_PHYSICAL_IMMUNE:
            return ChallengesStats.getInstance().getExpReward(battleMode, tier);
        case THE_MOUNTAIN_CAVES:
        case THE_MOUNTAIN_SUMMIT:
            return MountainStats.getInstance().getExpReward(battleMode, tier);
        default:
            return 0;
        }
    }

    public static List<UnitStatBlock> getModifiers(BattleMode battleMode, Tier tier) {
        switch (battleMode) {
        case CHALLENGES_MAGIC_IMMUNE:
        case CHALLENGES_ONLY_DRAGONS:
        case CHALLENGES_PHYSICAL_IMMUNE:
            return ChallengesStats.getInstance().getEnemyEntries(battleMode, tier);

        case THE_MOUNTAIN_CAVES:
        case THE_MOUNTAIN_SUMMIT:
            return MountainStats.getInstance().getEnemyEntries(battleMode, tier);

        default:
            return Collections.emptyList();
        }
    }

    /**
     * For challenge and mountain modes, the objectives come from the loot entry tables.
     */
    public static Collection<ItemType> getObjectives(BattleMode battleMode, Tier tier) {
        switch (battleMode) {
        case CHALLENGES_MAGIC_IMMUNE:
        case CHALLENGES_ONLY_DRAGONS:
        case CHALLENGES_PHYSICAL_IMMUNE:
            return ChallengesStats.getInstance().getLootEntries(battleMode, tier);
        case THE_MOUNTAIN_CAVES:
        case THE_MOUNTAIN_SUMMIT:
            return MountainStats.getInstance().getLootEntries(battleMode, tier);
        default:
            return Collections.emptyList();
        }
    }

    /**
     * Only the two immune challenge modes have an immunity; every other mode, including
     * dragons-only, returns null.
     */
    public static StatusEffect2 getImmunity(BattleMode battleMode) {
        switch (battleMode) {
        case CHALLENGES_MAGIC_IMMUNE: return StatusEffect2.MAGIC_IMMUNITY;
        case CHALLENGES_PHYSICAL_IMMUNE: return StatusEffect2.PHYSICAL_IMMUNITY;
        default: return null;
        }
    }

    /**
     * Sets of weekday numbers from 1 to 7 on which a mode is open. Other modes get a new empty set
     * on each call, so they are never open by weekday.
     */
    public static IntSet getLevelSet(BattleMode battleMode) {
        switch (battleMode) {
        case THE_MOUNTAIN_CAVES: return MountainRules.cavesFloors;
        case THE_MOUNTAIN_SUMMIT: return MountainRules.summitFloors;
        case CHALLENGES_MAGIC_IMMUNE: return ChallengeImmunity.magicImmuneIds;
        case CHALLENGES_ONLY_DRAGONS: return ChallengeImmunity.dragonIds;
        case CHALLENGES_PHYSICAL_IMMUNE: return ChallengeImmunity.physicalImmuneIds;
        default: return new IntSet();
        }
    }

    /**
     * Checks in order: modes that are always open, then an event that opens the mode, then today's
     * weekday in the mode's level set.
     */
    public static boolean isOpen(BattleMode battleMode, DataStore<?> store) {
        // this mode is always open
        if (
                battleMode == BattleMode.CAMPAIGN ||
                battleMode == BattleMode.ELITE_CAMPAIGN ||
                battleMode == BattleMode.FIGHT_PIT ||
                battleMode == BattleMode.EXPEDITION ||
                battleMode == BattleMode.CRYPT) return true;
        if (EventManager.isModeOpen(battleMode)) return true;
        if (GameModes.getLevelSet(battleMode).contains(GameTime.getWeekday(store))) return true;
        return false;
    }
    
    /**
     * Finds the next open weekday, wrapping to the start of the week. For example, with weekday 6
     * and set {2,4}, the first loop checks 6 and 7 and finds nothing, so the second returns 2. It
     * returns 0 when the set is empty.
     */
    public static int findOpenLevel(BattleMode battleMode, DataStore<?> store) {
        for (int i = GameTime.getWeekday(store); i < 8; i++) {
            if (GameModes.getLevelSet(battleMode).contains(i)) return i;
        }
        for (int i = 1; i < 8; i++) {
            if (GameModes.getLevelSet(battleMode).contains(i)) return i;
        }
        return 0;
    }

    public static LineupBattleType toRewardType(BattleMode battleMode) {
        switch (battleMode) {
        case CAMPAIGN: return LineupBattleType.NORMAL_CAMPAIGN;
        case ELITE_CAMPAIGN: return LineupBattleType.ELITE_CAMPAIGN;
        case FIGHT_PIT: return LineupBattleType.FIGHT_PIT_ATTACK;
        case CHALLENGES_MAGIC_IMMUNE: return LineupBattleType.CHALLENGES_MAGIC_IMMUNE;
        case CHALLENGES_ONLY_DRAGONS: return LineupBattleType.CHALLENGES_ONLY_DRAGONS;
        case CHALLENGES_PHYSICAL_IMMUNE: return LineupBattleType.CHALLENGES_PHYSICAL_IMMUNE;
        case THE_MOUNTAIN_CAVES: return LineupBattleType.THE_MOUNTAIN_CAVES;
        case THE_MOUNTAIN_SUMMIT: return LineupBattleType.THE_MOUNTAIN_SUMMIT;
        default: return LineupBattleType.DEFAULT;
        }
    }

    public static CharSequence getTitle(BattleMode gameMode) {
        switch (gameMode) {
        case CHALLENGES_ONLY_DRAGONS:
            return TextKeys.heroFilterDragonOnly;
        default:
            return null;
        }
    }

    /**
     * Only the dragons-only mode filters units; callers get null for every other mode and must
     * handle it.
     */
    public static TypedPredicate<UnitStatBlock> newFilter(BattleMode gameMode) {
        switch (gameMode) {
        case CHALLENGES_ONLY_DRAGONS:
            return new UnitPredicate();
        default:
            return null;
        }
    }

    public static boolean isResourceMode(BattleMode mode) {
        switch (mode) {
        case CRYPT:
        case EXPEDITION:
            return true;
        default:
            return false;
        }
    }

    /**
     * These keys match the DailyResetRules limits: 2 per day for the mountain modes and 5 for the
     * challenge modes.
     */
    public static String getResetKey(BattleMode mode) {
        switch (mode) {
        case THE_MOUNTAIN_CAVES:  return "theCaves";
        case THE_MOUNTAIN_SUMMIT: return "theSummit";
        case CHALLENGES_MAGIC_IMMUNE:    return "challengesMagic";
        case CHALLENGES_ONLY_DRAGONS:    return "challengesDragon";
        case CHALLENGES_PHYSICAL_IMMUNE: return "challengesPhysical";
        default: return null;
        }
    }

    public static TimerType getCooldownKey(BattleMode mode) {
        switch (mode) {
        case THE_MOUNTAIN_CAVES: return TimerType.THE_CAVES_ATTACK;
        case THE_MOUNTAIN_SUMMIT:  return TimerType.THE_SUMMIT_ATTACK;
        case CHALLENGES_MAGIC_IMMUNE: return TimerType.CHALLENGES_MAGIC_ATTACK;
        case CHALLENGES_ONLY_DRAGONS: return TimerType.CHALLENGES_DRAGON_ATTACK;
        case CHALLENGES_PHYSICAL_IMMUNE: return TimerType.CHALLENGES_PHYSICAL_ATTACK;
        default: return null;
        }
    }

    /**
     * Every check runs before any reward, so a rejected or lost run changes nothing. A loss passes
     * the checks but uses no chance and starts no cooldown.
     */
    public static void completeRun(DataStore<?> store, BattleMode mode, Tier tier, BattleResult result, int stars, Collection<ItemSummary> rewards, Iterable<UnitType> lineup, long now) throws ClientErrorException {
        if (!UnlockStats.isUnlockedInDungeon(store, mode, tier)) {
            throw new ClientErrorException(ErrorCode.GAME_MODE_LOCKED);
        }

        String resetKey = GameModes.getResetKey(mode);
        TimerType timerKey = GameModes.getCooldownKey(mode);

        // A mode without a reset key counts as having 0 chances, so only challenge and mountain
        // modes can get past this check.
        int current = (resetKey == null) ? 0 : store.getStatDefault(resetKey);
        if (current <= 0) throw new ClientErrorException(ErrorCode.GAME_MODE_CHANCES_GONE);

        // The timer holds an expiry time, so a positive difference means the cooldown is still
        // running.
        long cooldownLeft = (timerKey == null) ? 0L : store.getLongStat(timerKey) - GameTime.serverNow();
        if (cooldownLeft > 0L) throw new ClientErrorException(ErrorCode.GAME_MODE_COOLDOWN);

        // make sure it is an open day
        if (!isOpen(mode, store)) throw new ClientErrorException(ErrorCode.GAME_MODE_NOT_OPEN);

        if (result == BattleResult.WIN) {
            // Currency
            grantRewards(store, mode, tier, rewards);

            // Hero exp.
            int heroCount = 0;
            for (UnitType type : lineup) heroCount += 1;
            // Integer division drops the remainder: 1000 exp over 3 heroes gives 333 each.
            // Math.max keeps an empty lineup from dividing by zero.
            int heroExp = GameModes.getBonusAmount(mode, tier) / Math.max(1, heroCount);
            for (UnitType type : lineup) EquipmentRules.addHeroExp(type, heroExp, store);

            // Chances and cooldown cleanup
            if (resetKey != null) store.decrementStatDefault(resetKey);
            // The new cooldown is measured from the caller's now, while the check above uses the
            // server clock.
            if (timerKey != null) store.setLongStat(timerKey, cooldownMillis + now);

            switch (mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                store.incrementCounter("theMountain");
                break;

            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
            case CHALLENGES_PHYSICAL_IMMUNE:
                store.incrementCounter("challenges");
                break;

            default:
                break;
            }

            // a three-star run is recorded as a clear
            if (stars == 3) store.addFlagFor(mode, tier);
        }
    }

    private static void grantRewards(DataStore<?> store, BattleMode mode, Tier tier, Collection<ItemSummary> rewards) {
        for (ItemSummary reward : rewards) {
            int multiplier = EventManager.getItemMultiplier(mode, reward.item);
            if (multiplier == 1) {
                store.addItem(reward.item, reward.count, false, new String[] {mode.name(), tier.name()});
            } else {
                EventDetails event = EventManager.getActiveEvent(mode);

                // the base share is booked to the mode, the event's extra share separately
                int userCount;
                if (event == null) userCount = reward.count;
                else userCount = reward.count / multiplier;
                int eventCount = reward.count - userCount;
                store.addItem(reward.item, userCount, false, new String[] {mode.name(), tier.name()});
                if (event != null) {
                    store.addItem(reward.item, eventCount, false, new String[] {"Event", event.type.name(), Long.toString(event.id)});
                }
            }
        }
    }

    public static boolean isUnlocked(BattleMode mode, Tier tier) {
        Unlockable unlockable = Unlockable.fromDungeon(mode, tier);
        // This compares against the highest team level in the game, not the player's level, so it
        // tells whether the dungeon can be reached at all. A dungeon with no unlockable returns
        // false.
        return unlockable != null && UnlockStats.getTeamLevelReq(unlockable) <= TeamLevelStats.getMaxLevel();
    }
}
