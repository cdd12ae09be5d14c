/*
 * Holds the mercenary rules: the gold charge for hiring, a tally of mercenary gold that resets
 * weekly, the earning interval and the cap for each battle mode, and a check of whether a player
 * profile can offer heroes. collectMercenaryGold zeroes the tally when the server's week-of-year
 * number changes. It then stores the current time, so later calls in the same week keep the tally.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.MercenaryHeroData;
import com.prirevik.dragonslayer.arena.MercenaryList;
import com.prirevik.dragonslayer.arena.PlayerTimestampType;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.Inventory;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

import java.util.concurrent.TimeUnit;

public abstract class MercenaryService {
    /**
     * 22 hours expressed in milliseconds, i.e. 79,200,000.
     */
    public static final long HIRE_COOLDOWN_MS = TimeUnit.MILLISECONDS.convert(22, TimeUnit.HOURS);

    /**
     * A single static, mutable list shared by every caller.
     */
    public static MercenaryList mercenaryCache = new MercenaryList();

    public static void hireMercenary(DataStore<?> dataStore, int cost) throws ClientErrorException {
        CurrencyUtil.spendCurrency(dataStore, CurrencyType.GOLD, cost, new String[]{"hire mercenary"});
    }

    public static int collectMercenaryGold(DataStore<?> dataStore) {
        long lastTime = dataStore.getMiscTimestamp(PlayerTimestampType.LAST_MERCENARY_EARN_RESET);
        long thisTime = GameTime.serverNow();
        // When the week numbers of the last reset and of now differ, the tally is zeroed and now
        // becomes the new reset time.
        if (GameTime.weekOfYear(lastTime) != GameTime.weekOfYear(thisTime)) {
            dataStore.setFlag(ProfileFlag.MERCENARY_GOLD, 0);
            dataStore.setMiscTimestamp(PlayerTimestampType.LAST_MERCENARY_EARN_RESET, thisTime);
        }
        return dataStore.getCounter(ProfileFlag.MERCENARY_GOLD);
    }

    private static final long DEFAULT_EARN_INTERVAL_MS = TimeUnit.MILLISECONDS.convert(12, TimeUnit.HOURS);
    private static final long CRYPT_EARN_INTERVAL_MS = TimeUnit.MILLISECONDS.convert(2, TimeUnit.HOURS);

    /**
     * CRYPT earns every 2 hours (7,200,000 ms); every other mode earns every 12 hours (43,200,000
     * ms).
     */
    public static long getEarnInterval(BattleMode mode) {
        switch (mode) {
            case CRYPT:
                return CRYPT_EARN_INTERVAL_MS;
            default:
                return DEFAULT_EARN_INTERVAL_MS;
        }
    }

    public static int getMercenaryCap(MercenaryHeroData entry, BattleMode mode) {
        Integer modeCap = entry.costs.get(mode);
        // A cap set for the mode wins; otherwise EXPEDITION falls back to entry.cost and every
        // other mode gets 0.
        return modeCap != null ? modeCap : mode == BattleMode.EXPEDITION ? entry.cost : 0;
    }

    public static boolean hasEligibleHeroes(PlayerProfile profile) {
        // A profile without positive guild time is never eligible.
        if (profile.getGuildTime() <= 0) {
            return false;
        }

        boolean hasLeveledHero = false;
        for (UnitStatBlock block : profile.getProfiles()) {
            // One hero at level 20 or above is enough, so the loop stops at the first one found.
            if (((Inventory<?>) block).getLevel() >= 20) {
                hasLeveledHero = true;
                break;
            }
        }

        if (!hasLeveledHero) {
            return false;
        } else {
            // With a leveled hero present, eligibility comes down to baseTime being zero.
            return profile.getData().baseTime == 0;
        }
    }
}
