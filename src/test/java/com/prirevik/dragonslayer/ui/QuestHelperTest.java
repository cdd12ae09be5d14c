/*
 * Runs QuestHelper's claim rules directly on a fresh PlayerProfile per test, with the platform
 * switched to server once for the class. Quest ids are fixed row numbers of the quest tables.
 * Refusals are checked by their specific error code, and a daily quest's stored claim time is
 * moved back a day to reach the next day.
 */
package com.prirevik.dragonslayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.Platform;
import com.prirevik.dragonslayer.PlatformType;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * How often a quest pays, by the quest tables: a daily quest once a day, an achievement once and
 * only after the one before it. The rules run as the server runs them.
 */
public class QuestHelperTest {
    private static final int DAILY_CAMPAIGN = 8, TEAM_LEVEL_10 = 5, TEAM_LEVEL_20 = 6, MONTHLY_CARD = 1;
    /**
     * JUnit builds a new instance per test, so each test starts from an empty profile.
     */
    private final PlayerProfile store = new PlayerProfile();

    @BeforeClass
    public static void onTheServer() {
        Platform.setPlatform(PlatformType.SERVER);
    }

    private void assertRefused(int questId) {
        // Passes only on QUEST_REQUIREMENTS_NOT_SATISFIED; a claim that succeeds fails the test,
        // and any other exception type propagates.
        try {
            QuestHelper.completeQuest(questId, store);
            fail("claiming quest " + questId + " again");
        } catch (ClientErrorException e) {
            assertEquals(ErrorCode.QUEST_REQUIREMENTS_NOT_SATISFIED, e.getErrorCode());
        }
    }

    @Test
    public void aDailyQuestPaysOnceADay() throws Exception {
        store.setTeamLevel(3);
        QuestHelper.completeQuest(DAILY_CAMPAIGN, store);
        assertRefused(DAILY_CAMPAIGN);
        // The refused second claim leaves the count at one.
        assertEquals(1, store.getCountById(DAILY_CAMPAIGN));
        // claimed yesterday, it pays again today
        store.setTimestampById(DAILY_CAMPAIGN, store.getTimestampById(DAILY_CAMPAIGN) - TimeUnit.DAYS.toMillis(1));
        QuestHelper.completeQuest(DAILY_CAMPAIGN, store);
        assertEquals(2, store.getCountById(DAILY_CAMPAIGN));
    }

    @Test
    public void anAchievementPaysOnceAndOpensTheNextOne() throws Exception {
        store.setTeamLevel(20);
        // At level 20 the second achievement is still locked while the first is unclaimed.
        assertFalse(QuestHelper.isUnlocked(TEAM_LEVEL_20, store));
        QuestHelper.completeQuest(TEAM_LEVEL_10, store);
        assertRefused(TEAM_LEVEL_10);
        // After the first claim, the first achievement is absent from the inactive quests and the
        // second is present.
        assertFalse(QuestHelper.getInactiveQuests(store).contains(TEAM_LEVEL_10));
        assertTrue(QuestHelper.getInactiveQuests(store).contains(TEAM_LEVEL_20));
        QuestHelper.completeQuest(TEAM_LEVEL_20, store);
        assertRefused(TEAM_LEVEL_20);
    }

    @Test
    public void aMonthlyCardClaimWithNoDaysLeftPaysNothing() throws Exception {
        store.setVipLevel(1);
        // A VIP level alone does not make the monthly card claimable.
        assertRefused(MONTHLY_CARD);
        // The refusal pays no paid diamonds and records no claim.
        assertEquals(0, store.getUnitCount(CurrencyType.PAID_DIAMONDS));
        assertEquals(0, store.getCountById(MONTHLY_CARD));
    }
}
