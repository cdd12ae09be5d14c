/*
 * Holds the daily-limit rules. It maps reset keys to their daily counts, looks up VIP-dependent
 * reset costs, and refills a player's chances once per day. The day boundary sits at a 5-hour
 * offset. resetDailyChances zeroes the usage stats, refills each default from getChanceLimit, and
 * then records the reset time. That timestamp is what lets later calls on the same day return
 * early.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.arena.PlayerTimestampType;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;

import java.util.concurrent.TimeUnit;

public abstract class DailyResetRules {

    /** maps the reset button item type to the daily reset limit */
    public static int getChanceLimit(String itemType) {
        // Exact keys are matched before the ELITE_ prefix check. A null key throws here, because a
        // switch on a String requires a value.
        switch (itemType) {
            case "theCaves":
            case "theSummit":
                return 2;
                
            case "challengesPhysical":
            case "challengesDragon":
            case "challengesMagic":
                return 5;
                
            case "expeditionCoinChances": return 1;
            case "quest_monthlyDiamonds": return 1;
            case "fightPit": return 5;
            
            case "daily_signin":
            case "daily_signin_vip":
                return 1;
                
            case "chest_silver_chance": return 5;
        }
        if (itemType.startsWith("ELITE_")) {
            return 3;
        }
        // Any key that is not listed gets a limit of 0, so a reset leaves it with no chances.
        return 0;
    }

    /** Looks up the VIP value for a purchasable key. -1 means the key has none. */
    public static int getResetCost(DataStore<?> store, String itemType) {
        switch (itemType) {
            case "expeditionReset": return VIPStats.getThreshold(store.getVipLevel(), BonusType.EXPEDITION_RUN);
            case "fightPit_reset": return VIPStats.getThreshold(store.getVipLevel(), BonusType.FIGHT_PIT_RESET);
            case "buy_gold": return VIPStats.getThreshold(store.getVipLevel(), BonusType.ALCHEMY);
            case "buy_stamina": return VIPStats.getThreshold(store.getVipLevel(), BonusType.STAMINA_PURCHASE);
        }
        // Any key starting with RESET_ELITE_ shares one VIP bonus, whichever elite stage it names.
        if (itemType.startsWith("RESET_ELITE_")) {
            return VIPStats.getThreshold(store.getVipLevel(), BonusType.ELITE_RESET);
        }
        return -1;
    }

    public static void resetDailyChances(DataStore<?> store) {
        long now = GameTime.serverNow();
        // Without the BETA_0_2 flag, the day check uses the player's own time rather than raw
        // server time.
        if (!store.hasFlag((ProfileFlag.BETA_0_2))) {
            now = GameTime.serverTimeFor(store);
        }

        // Returns early when the last reset falls in the same 5-hour-offset day, so calling this
        // repeatedly refills chances only once a day.
        if (GameTime.isSameDayWithOffset(store,
                now,
                store.getMiscTimestamp(PlayerTimestampType.LAST_USER_DAILY_RESET),
                TimeUnit.MILLISECONDS.convert(5L, TimeUnit.HOURS))) {
            return;
        }

        for (String chance : store.getStatNames()) {
            store.setStatValue(chance, 0);
        }
        for (String chance : store.getStatDefaultNames()) {
            store.setStatDefault(chance, getChanceLimit(chance));
        }

        // Written last, so a reset that is cut off partway will run again on the next call.
        store.setMiscTimestamp(PlayerTimestampType.LAST_USER_DAILY_RESET, now);
    }

    /**
     * Gets the next moment when the daily reset happens.
     *
     * @param useUserTime false means use server time, true means use user time
     */
    public static long getNextResetTime(DataStore<?> store, boolean useUserTime) {
        long nextReset = GameTime.startOfDay(TimeUnit.MILLISECONDS.convert(5L, TimeUnit.HOURS));
        if (useUserTime) {
            nextReset = GameTime.fromUserTime(store, nextReset);
        }

        // The check is always against server time, even when useUserTime converted the target. For
        // example, if today's reset moment has already passed, the result moves to the same moment
        // tomorrow.
        if (GameTime.serverNow() > nextReset) {
            nextReset += TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
        }

        return nextReset;
    }
    
}
