/*
 * Drives CurrencyUtil's grant and spend on a fresh PlayerProfile, and reads how the profile
 * regenerates stamina from a stored timestamp. Refusals arrive as ClientErrorException.
 * assertRefused checks both its error code and its extra code, which carries the shortfall.
 */
package com.prirevik.dragonslayer.game.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.data.TabFile;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Granting, spending and regenerating currencies on a player's profile.
 */
public class CurrencyUtilTest {
    private final PlayerProfile store = new PlayerProfile();

    /**
     * A spend that returns normally fails the test. The extra code must equal the shortfall:
     * holding 300 and spending 350 gives 50.
     */
    private void assertRefused(CurrencyType currency, int amount, ErrorCode code, int shortfall) {
        try {
            CurrencyUtil.spendCurrency(store, currency, amount, "test");
            fail("spending " + amount + " " + currency);
        } catch (ClientErrorException e) {
            assertEquals(code, e.getErrorCode());
            assertEquals(shortfall, e.getExtraCode());
        }
    }

    @Test
    public void spendingTakesTheAmountAndRefusesWhatIsNotHeldNamingTheShortfall() {
        // Setting the team level to the alchemy unlock level makes a gold shortage report the
        // plain NOT_ENOUGH_GOLD code.
        store.setTeamLevel(UnlockStats.getTeamLevelReq(Unlockable.ALCHEMY));
        assertEquals(500, CurrencyUtil.grantCurrency(store, CurrencyType.GOLD, 500, false, "test"));
        CurrencyUtil.spendCurrency(store, CurrencyType.GOLD, 200, "test");
        assertEquals(300, store.getUnitCount(CurrencyType.GOLD));
        assertRefused(CurrencyType.GOLD, 350, ErrorCode.NOT_ENOUGH_GOLD, 50);
        // A negative amount is refused with the general ERROR code and extra code −1. The balance
        // checked next is still 300.
        assertRefused(CurrencyType.GOLD, -1, ErrorCode.ERROR, -1);
        assertEquals(300, store.getUnitCount(CurrencyType.GOLD));
        // before alchemy is unlocked the shortage points elsewhere than buying gold
        store.setTeamLevel(1);
        assertRefused(CurrencyType.GOLD, 301, ErrorCode.NOT_ENOUGH_GOLD_NO_ALCHEMY, 1);

        // Diamonds have their own shortage code, and spending the exact balance of 40 leaves 0.
        CurrencyUtil.grantCurrency(store, CurrencyType.DIAMONDS, 40, false, "test");
        assertRefused(CurrencyType.DIAMONDS, 41, ErrorCode.NOT_ENOUGH_DIAMONDS, 1);
        CurrencyUtil.spendCurrency(store, CurrencyType.DIAMONDS, 40, "test");
        assertEquals(0, store.getUnitCount(CurrencyType.DIAMONDS));
    }

    @Test
    public void staminaComesBackOnePointPerSixMinutesUpToTheCapOfTheTeamLevel() {
        store.setTeamLevel(10);
        long sixMinutes = TimeUnit.MINUTES.toMillis(6);
        store.setCurrency(CurrencyType.STAMINA, 0, "test");
        // The stamp is 3 × 6 + 2 = 20 minutes ago, which is three whole points regained plus 2
        // minutes toward the next.
        long stamp = GameTime.serverNow() - 3 * sixMinutes - TimeUnit.MINUTES.toMillis(2);
        store.setCurrencyTimestamp(CurrencyType.STAMINA, stamp);
        // Reading the count applies the regeneration, and that read is what moves the timestamp
        // checked next.
        assertEquals(3, store.getUnitCount(CurrencyType.STAMINA));
        // the two minutes into the fourth point carry over
        assertEquals(stamp + 3 * sixMinutes, store.getCurrencyTimestamp(CurrencyType.STAMINA));

        // A timestamp of 0 lies far enough back that regeneration reaches the cap.
        store.setCurrencyTimestamp(CurrencyType.STAMINA, 0);
        // row n - 1 of the team level table holds team level n
        int cap = Integer.parseInt(TabFile.rows("com/prirevik/dragonslayer/game/data/misc/teamlevelstats.tab").get(9).get("MAX_STAMINA"));
        // get(9) is the row of team level 10, set above. The count stops at that row's MAX_STAMINA
        // however long has passed.
        assertEquals(cap, store.getUnitCount(CurrencyType.STAMINA));
    }
}
