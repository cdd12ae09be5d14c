/*
 * Runs the fight pit mode's per-player rules against a DataStore. The "fightPit" stat holds the
 * remaining chances, the FIGHT_PIT_ATTACK timer holds the time before which another attack is
 * blocked, and counters record paid resets and total entries. enterFightPit checks chances, unlock
 * and timer, can pay diamonds to skip the timer, then sets a new cooldown and uses up one chance.
 * canEnterFightPit applies the same three checks against the current server time without changing
 * anything. resetFightPitCooldown buys back the chance limit, and claimPromotionReward pays out
 * the reward for the current zone and rank before advancing the zone.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.Platform;
import com.prirevik.dragonslayer.arena.ArenaMode;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.TimerType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.data.arena.ArenaConstantKey;
import com.prirevik.dragonslayer.game.data.arena.ArenaReward;
import com.prirevik.dragonslayer.game.data.arena.ArenaStats;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.ShopPromptPanel;

import java.util.Map;

/**
 * Provides business logic for the Fight Pit combat mode
 */
public abstract class FightPitService {
    /**
     * Spends diamonds to reset the player's fight pit chances
     */
    public static void resetFightPitCooldown(DataStore<?> dataStore) throws ClientErrorException {
        // Has the player used up the allotted number of resets?
        final int resets = dataStore.getCounter("fightPit_reset");
        // The VIP level sets how many paid resets are allowed, so a player whose reset counter has
        // reached that threshold is refused.
        final int allowedResets = VIPStats.getThreshold(dataStore.getVipLevel(), BonusType.FIGHT_PIT_RESET);
        if (resets >= allowedResets) {
            // On the server the refusal is an error; on the client a shop prompt is shown instead,
            // naming the first VIP level that grants the reset perk.
            if (!Platform.isClient()) {
                throw new ClientErrorException(ErrorCode.FIGHT_PIT_RESETS_USED);
            } else {
                final ShopPromptPanel prompt = new ShopPromptPanel(VIPStats.getFirstLevelWithPerk(BonusType.FIGHT_PIT_RESET), "UNLOCK FIGHT_PIT RESETS");
                prompt.show();
            }
        }

        // Subtract the gem cost for resetting
        CurrencyUtil.spendCurrency(dataStore,
                CurrencyType.DIAMONDS,
                ArenaStats.getResetCost(resets),
                new String[]{"reset arena",
                        Integer.toString(resets+1)});

        // Also, reset the player's chances
        dataStore.setStatDefault("fightPit", DailyResetRules.getChanceLimit("fightPit"));

        // Increment the number of resets
        dataStore.incrementCounter("fightPit_reset");
    }

    /**
     * Trigger a timed cooldown for the player's fight pit attack
     */
    public static void enterFightPit(final DataStore<?> dataStore, final boolean skipCooldown, final long serverTime)
            throws ClientErrorException {

        // Ensure that the player has remaining chances
        if (dataStore.getStatDefault("fightPit") <= 0) {
            // Zero or fewer chances left blocks entry before the unlock and timer checks run.
            throw new ClientErrorException(ErrorCode.FIGHT_PIT_CHANCES_USED);
        }

        // Ensure that the player has unlocked this area
        if (!UnlockStats.isUnlocked(Unlockable.FIGHT_PIT, dataStore)) {
            // The error carries the required team level, so the receiver can report which level
            // unlocks the pit.
            throw new ClientErrorException(ErrorCode.TEAM_LEVEL_LOCK, UnlockStats.getTeamLevelReq(Unlockable.FIGHT_PIT));
        }

        // Ensure that the player is off cooldown or, if necessary, that they can
        // skip the timer
        if (dataStore.getLongStat(TimerType.FIGHT_PIT_ATTACK) > serverTime) {
            // A timer later than serverTime means the cooldown is still running; without
            // skipCooldown this is an error, and with it diamonds are charged.
            if (skipCooldown) {
                // Skipping needs a VIP level of at least the first level that grants
                // CLEAR_FIGHT_PIT_COOLDOWN; on the server a lower level is an error.
                if (dataStore.getVipLevel() < VIPStats.getFirstLevelWithPerk(BonusType.CLEAR_FIGHT_PIT_COOLDOWN)) {
                    if (!Platform.isClient()) {
                        throw new ClientErrorException(ErrorCode.FEATURE_NOT_UNLOCKED);
                    } else {
                        ShopPromptPanel prompt = new ShopPromptPanel(VIPStats.getFirstLevelWithPerk(BonusType.CLEAR_FIGHT_PIT_COOLDOWN), TextKeys.unlockClearFightPitCooldown.toString());
                        prompt.show();
                    }
                }

                // The skip charge is a flat constant, unlike the reset charge, which is priced by
                // how many resets were already bought.
                CurrencyUtil.spendCurrency(dataStore,
                        CurrencyType.DIAMONDS,
                        ArenaStats.getConstant(ArenaConstantKey.SKIP_COOLDOWN_COST),
                        new String[]{"clear arena cooldown"});
            } else {
                throw new ClientErrorException(ErrorCode.FIGHT_PIT_ON_COOLDOWN);
            }
        }

        // Update the cooldown
        dataStore.setLongStat(TimerType.FIGHT_PIT_ATTACK, serverTime + ArenaStats.getConstant(ArenaConstantKey.COOLDOWN_DURATION));

        // Consume a use from the player's account
        dataStore.decrementStatDefault("fightPit");
        // Counts every entry, kept apart from the "fightPit_reset" counter that prices resets.
        dataStore.incrementCounter("fightPit_any");
    }

    /**
     * Read-only form of enterFightPit's checks; a timer exactly equal to now counts as ready,
     * because the test is <= now.
     */
    public static boolean canEnterFightPit(final DataStore<?> dataStore) {
        if (UnlockStats.isUnlocked(Unlockable.FIGHT_PIT, dataStore) && dataStore.getStatDefault("fightPit") > 0) {
            final long now = GameTime.serverNow();
            if (dataStore.getLongStat(TimerType.FIGHT_PIT_ATTACK) <= now) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static void refreshFightPitUnits(final DataStore<?> dataStore, final Iterable<UnitType> units) throws ClientErrorException {
        // Experience per hero depends only on team level, so every listed unit gets the same
        // amount, and an empty iterable grants nothing.
        final int expPerHero = ArenaStats.getHeroExp(dataStore.getTeamLevel());
        for (final UnitType type : units) {
            EquipmentRules.addHeroExp(type, expPerHero, dataStore);
        }
    }

    public static void claimPromotionReward(final DataStore<?> dataStore) throws ClientErrorException {
        // Ensure that the player is in a worthy arena mode and rank
        final ArenaMode mode = dataStore.getCurrentZone();
        // The DEFAULT zone has no promotion reward, so it is reported as already claimed.
        if (mode == ArenaMode.DEFAULT) {
            throw new ClientErrorException(ErrorCode.FIGHT_PIT_PROMOTION_REWARD_ALREADY_CLAIMED);
        }

        // Ensure that the player hasn't already claimed the reward
        final int rank = dataStore.getCurrentZoneIndex();
        // A set zone flag for this mode and rank means the reward was already paid, so the grants
        // are skipped, but advanceZone below still runs.
        if (!dataStore.hasZoneFlag(mode, rank)) {
            final ArenaReward reward = ArenaStats.getPromotionReward(mode, rank);
            // Diamonds, gold and fight tokens are granted with the same log tags: the mode name
            // and the rank.
            CurrencyUtil.grantCurrency(dataStore, CurrencyType.DIAMONDS, reward.getDiamonds(), false, new String[]{"arena promotion", mode.name(), Integer.toString(rank)});
            CurrencyUtil.grantCurrency(dataStore, CurrencyType.GOLD, reward.getGold(), false, new String[]{"arena promotion", mode.name(), Integer.toString(rank)});
            CurrencyUtil.grantCurrency(dataStore, CurrencyType.FIGHT_TOKENS, reward.getFightTokens(), false, new String[]{"arena promotion", mode.name(), Integer.toString(rank)});

            // Each item type in the reward is granted in the quantity its entry lists.
            for (final Map.Entry<ItemType, Integer> entry : reward.getItems().entrySet()) {
                CurrencyUtil.grantItem(dataStore, entry.getKey(), entry.getValue(), "arena promotion", mode.name(),
                        Integer.toString(rank));
            }
        }

        // Mark the reward claimed
        dataStore.advanceZone();
    }
}
