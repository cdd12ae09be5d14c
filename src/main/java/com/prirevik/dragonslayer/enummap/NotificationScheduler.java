/*
 * Computes when each player-facing reminder should fire and registers or cancels it with the
 * session returned by AppHolder.app.getServerListener(). scheduleNotifications is the entry point.
 * It gathers one time per notification from the private time helpers, schedules each time above
 * zero under a string key and cancels the rest, then lays out the seven daily new-player
 * reminders. Locked features and currencies already at their cap yield 0, which is the signal to
 * cancel. The other static methods map a NotificationType to its title, body text, extra delay or
 * a time parsed from a colon-separated value, and list the types a user can see.
 */
package com.prirevik.dragonslayer.enummap;

import com.prirevik.dragonslayer.NetworkSession;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.game.data.arena.ArenaConstantKey;
import com.prirevik.dragonslayer.game.data.arena.ArenaStats;
import com.prirevik.dragonslayer.game.data.misc.MerchantStats;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.QuestHelper;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class NotificationScheduler {
    
    /**
     * Extra delays handed out by getNotificationDelay: 2 hours is 7,200,000 ms, 3 hours is
     * 10,800,000 ms and one day is 86,400,000 ms.
     */
    private static final long TWO_HOURS_MILLIS = TimeUnit.MILLISECONDS.convert(2, TimeUnit.HOURS);
    private static final long THREE_HOURS_MILLIS = TimeUnit.MILLISECONDS.convert(3, TimeUnit.HOURS);
    private static final long ONE_DAY_MILLIS = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
    
    /**
     * Each key is either scheduled with a fresh time or cancelled, so a reminder whose condition
     * no longer holds is withdrawn on the next call.
     */
    public static void scheduleNotifications(PlayerProfile profile) {
        long freeStaminaTime     = getFreeStaminaTime(profile);
        long traderTime          = getTraderRestockTime(profile);
        long staminaFullTime     = getStaminaFullTime(profile);
        long powerPointsFullTime = getPowerPointsFullTime(profile);
        long fightPitTime        = getFightPitRewardsTime(profile);
        NetworkSession n = AppHolder.app.getServerListener();
        // A time of 0 means stamina is already at its cap, so the pending reminder is cancelled
        // instead.
        if (staminaFullTime > 0) {
            n.scheduleNotification(getStaminaFullKey(profile), staminaFullTime, "");
        } else {
            n.cancelNotification(getStaminaFullKey(profile));
        }
        if (powerPointsFullTime > 0) {
            n.scheduleNotification(getPowerPointsFullKey(profile), powerPointsFullTime, "");
        } else {
            n.cancelNotification(getPowerPointsFullKey(profile));
        }
        // 0 here means the fight pit is still locked.
        if (fightPitTime > 0) {
            n.scheduleNotification(getFightPitRewardsKey(profile), fightPitTime, "");
        } else {
            n.cancelNotification(getFightPitRewardsKey(profile));
        }
        // 0 here means the trader is still locked.
        if (traderTime > 0) {
            n.scheduleNotification(getStoreRestockKey(profile), traderTime, "");
        } else {
            n.cancelNotification(getStoreRestockKey(profile));
        }

        // getFreeStaminaTime has no 0 case, so this reminder is scheduled on every call.
        n.scheduleNotification(getFreeStaminaKey(profile), freeStaminaTime, "");

        // do new player stuff
        Calendar signUp = Calendar.getInstance();
        // The profile's last-battle time, converted by GameTime.toServerTime, is the date the
        // reminders count from.
        signUp.setTimeInMillis(GameTime.toServerTime(profile.getLastBattle()));
        
        // set time to 9am on the sign-up day
        Calendar nineAm = Calendar.getInstance();
        // Copying only year, month and day keeps the clock fields of getInstance's current time,
        // so the three set calls below are what pin the time of day.
        nineAm.set(signUp.get(Calendar.YEAR), signUp.get(Calendar.MONTH), signUp.get(Calendar.DAY_OF_MONTH));
        nineAm.set(Calendar.MINUTE, 0);
        nineAm.set(Calendar.SECOND, 0);
        nineAm.set(Calendar.HOUR_OF_DAY, 9);

        // The day is advanced before the time is read. So NEW_PLAYER_1 falls on 9:00 the day after
        // the reference date and NEW_PLAYER_7 seven days after; a last battle on the 3rd gives
        // reminders on the 4th through the 10th.
        for (int i = 1; i < 8; ++i) {
            nineAm.add(Calendar.DAY_OF_YEAR, 1);
            long time = nineAm.getTimeInMillis();
            // if this is in the future, send a notification
            
            if (time > System.currentTimeMillis()) {
                // The key equals the name of the NotificationType constant NEW_PLAYER_1 to
                // NEW_PLAYER_7; days already past are cancelled.
                n.scheduleNotification("NEW_PLAYER_" + i, time, "");
            } else {
                n.cancelNotification("NEW_PLAYER_" + i);
            }
        }
    }
    
    /**
     * A bare enum name with no per-user part, unlike the stamina and power-point keys; the profile
     * argument is not read.
     */
    private static String getFreeStaminaKey(PlayerProfile profile) {
        return NotificationType.FREE_STAMINA.name();
    }
    
    private static String getStoreRestockKey(PlayerProfile profile) {
        return NotificationType.STORE_RESTOCK.name();
    }
    
    /**
     * The key is the enum name, a colon and the user key, e.g. STAMINA_FULL:<userKey>; the enum
     * does not override toString, so concatenation yields its name.
     */
    private static String getStaminaFullKey(PlayerProfile profile) {
        return NotificationType.STAMINA_FULL + ":" + profile.getUserKey();
    }
    
    private static String getPowerPointsFullKey(PlayerProfile profile) {
        return NotificationType.POWER_POINTS_FULL + ":" + profile.getUserKey();
    }
    
    private static String getFightPitRewardsKey(PlayerProfile profile) {
        return NotificationType.FIGHT_PIT_REWARDS_WARNING.name();
    }
    
    /**
     * Next free-stamina slot from QuestHelper's schedule for this profile, converted to server
     * time.
     */
    private static long getFreeStaminaTime(PlayerProfile profile) {
        return GameTime.toServerTime(GameTime.nextScheduledTimeFor(QuestHelper.getFreeStaminaTimes(profile), profile));
    }
    
    /**
     * Returns 0 while the fight pit is locked; otherwise returns 300,000 ms before the time
     * GameTime.nextScheduledTime gives for the daily reward hour.
     */
    private static long getFightPitRewardsTime(PlayerProfile profile) {
        if (!UnlockStats.isUnlocked(Unlockable.FIGHT_PIT, profile)) {
            return 0;
        }
        List<Long> rewardTimes = new ArrayList<Long>(1);
        // The constant is in hours and is converted to a millisecond offset; a reward hour of 20
        // gives 72,000,000.
        long rewardHour = TimeUnit.MILLISECONDS.convert(ArenaStats.getConstant(ArenaConstantKey.DAILY_REWARD_HOUR), TimeUnit.HOURS);
        rewardTimes.add(rewardHour);
        long endTime = GameTime.nextScheduledTime(rewardTimes);
        // The five minutes are subtracted before the server-time conversion.
        return GameTime.toServerTime(endTime - TimeUnit.MILLISECONDS.convert(5L, TimeUnit.MINUTES));
    }
    
    /**
     * Returns 0 while the trader is locked, otherwise the next refresh slot of the normal merchant
     * for this profile.
     */
    private static long getTraderRestockTime(PlayerProfile profile) {
        if (!UnlockStats.isUnlocked(Unlockable.TRADER, profile)) {
            return 0;
        }
        return GameTime.toServerTime(GameTime.nextScheduledTimeFor(MerchantStats.getRefreshTimes(MerchantType.NORMAL), profile));
    }
    
    public static long getStaminaFullTime(PlayerProfile profile) {
        return computeFullTime(profile, CurrencyType.STAMINA);
    }
    
    private static long getPowerPointsFullTime(PlayerProfile profile) {
        return computeFullTime(profile, CurrencyType.POWER_POINTS);
    }
    
    /**
     * Returns 0 when the unit count is at or above the cap. Otherwise the first missing unit
     * arrives at the next regen tick and each later one a full interval after that. For cap 100,
     * count 97, next tick in 60,000 ms and interval 300,000 ms, amount is 3 and the time is
     * serverNow() + 60,000 + 2 × 300,000 = serverNow() + 660,000, which is then passed through
     * toServerTime.
     */
    public static long computeFullTime(PlayerProfile profile, CurrencyType type) {
        int amount = CurrencyUtil.getCurrencyCap(type, profile) - profile.getUnitCount(type);
        if (amount <= 0) {
            return 0;
        } else {
            return GameTime.toServerTime(GameTime.serverNow() + CurrencyUtil.timeUntilNextRegen(type, profile) + (amount - 1) * CurrencyUtil.getRegenInterval(type));
        }
    }

    /**
     * Title text per type; the NEW_PLAYER_* types, INVALID and REMOVAL fall to the fixed default
     * title.
     */
    public static CharSequence getNotificationText(NotificationType type) {
        switch (type) {
            case FREE_STAMINA: return TextKeys.notificationTitleFreeStamina;
            case STORE_RESTOCK: return TextKeys.notificationTitleStoreRestock;
            case STAMINA_FULL: return TextKeys.notificationTitleStaminaFull;
            case POWER_POINTS_FULL: return TextKeys.notificationTitlePowerPointsFull;
            case FIGHT_PIT_REWARDS_WARNING: return TextKeys.notificationTitleFightPitRewardsWarning;
            case FIGHT_PIT_DEMOTION_WARNING: return TextKeys.notificationTitleFightPitDemotionWarning;
            case FIGHT_PIT_PROMOTION: return TextKeys.notificationTitleFightPitPromotion;
            case CRYPT_RAID_ENDING: return TextKeys.notificationTitleCryptRaidEnding;
            default: return "Dragonsoul";
        }
    }
    
    /**
     * Only three types carry an extra delay; every other type returns -1.
     */
    public static long getNotificationDelay(NotificationType type) {
        switch (type) {
            case FREE_STAMINA: return TWO_HOURS_MILLIS;
            case STORE_RESTOCK: return THREE_HOURS_MILLIS;
            case FIGHT_PIT_REWARDS_WARNING: return ONE_DAY_MILLIS;
            default: return -1;
        }
    }
    
    /**
     * Body text per type. All seven NEW_PLAYER_* types share one text, while FIGHT_PIT_PROMOTION,
     * FIGHT_PIT_DEMOTION_WARNING, CRYPT_RAID_ENDING, INVALID and REMOVAL get an empty string.
     */
    public static CharSequence getNotificationTextWithArg(NotificationType type, String value) {
        value.split(":");
        switch (type) {
            case FREE_STAMINA: return TextKeys.notificationFreeStamina;
            case STORE_RESTOCK: return TextKeys.notificationStoreRestock;
            case STAMINA_FULL: return TextKeys.notificationStaminaFull;
            case POWER_POINTS_FULL: return TextKeys.notificationPowerPointsFull;
            case FIGHT_PIT_REWARDS_WARNING: return TextKeys.notificationFightPitRewardsWarning;
            case NEW_PLAYER_1:
            case NEW_PLAYER_2:
            case NEW_PLAYER_3:
            case NEW_PLAYER_4:
            case NEW_PLAYER_5:
            case NEW_PLAYER_6:
            case NEW_PLAYER_7:
                return TextKeys.newPlayerNotification;
            default: return "";
        }
    }
    
    /**
     * Reads the second colon-separated field as a long for STORE_RESTOCK and STAMINA_FULL, so
     * "x:1500" gives 1500. Other types, a value with no colon or a non-numeric field all give -1.
     * A null value throws, because the split runs before the try.
     */
    public static long parseNotificationTime(NotificationType type, String value) {
        long delay = -1;
        String[] split = value.split(":");
        try {
            switch (type) {
                case STORE_RESTOCK:             delay = Long.parseLong(split[1]); break;
                case STAMINA_FULL:              delay = Long.parseLong(split[1]); break;
                default: break;
            }
        } catch (Throwable ignore) {
            // Not much we can do if the data is malformed
        }
        return delay;
    }

    /**
     * Builds a new EnumSet on each call, so callers may modify it; INVALID and REMOVAL are left
     * out.
     */
    public static Set<NotificationType> getUserNotificationTypes() {
        EnumSet<NotificationType> types = EnumSet.allOf(NotificationType.class);
        types.remove(NotificationType.INVALID);
        types.remove(NotificationType.REMOVAL);
        return types;
    }
}
