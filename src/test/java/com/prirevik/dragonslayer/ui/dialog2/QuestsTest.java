package com.prirevik.dragonslayer.ui.dialog2;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.game.data.misc.QuestStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.server.LoggedInTest;

import org.junit.Before;
import org.junit.Test;

/**
 * Quests claimed with their cards' buttons: a daily quest (daily quests window) and an achievement
 * (achievements window), both met at team level 10.
 */
public class QuestsTest extends LoggedInTest {
    private static final int DAILY_CAMPAIGN = 1, TEAM_LEVEL_10 = 5;
    private static GameContext game;
    private static PlayerProfile client;
    private static PlayerProfile server;
    private static Group root;

    @Before
    public void logIn() throws Exception {
        if (game != null) return;
        server = LoggedInTest.server.getAccount().getProfile();
        server.setTeamLevel(10);
        game = loginToMainMenu();
        client = game.getPlayerState();
        root = game.getStage().getRoot();
    }

    /** Claims the quest with its card's button, and checks its reward and count on both sides. */
    private static void claim(int questId, Class<?> card, String listener) throws Exception {
        Reward reward = QuestStats.getRewards(questId, client).iterator().next();
        int before = client.getUnitCount(reward.currency);
        Actor title = label(root, QuestStats.getLocalizedName(questId));
        while (!card.isInstance(title)) title = title.getParent();
        tap(withListener((Group) title, listener));

        assertEquals(before + reward.amount, client.getUnitCount(reward.currency));
        assertEquals(1, client.getCountById(questId));
        runUntilServerHas("the quest's completion", () -> server.getCountById(questId) == 1);
        assertEquals(client.getUnitCount(reward.currency), server.getUnitCount(reward.currency));
    }

    @Test
    public void aDailyQuestIsClaimed() throws Exception {
        new DailyQuestsScreen().show();
        claim(DAILY_CAMPAIGN, DailyQuestCard.class, "ClaimClickListener");
    }

    @Test
    public void anAchievementIsClaimed() throws Exception {
        new QuestsScreen().show();
        claim(TEAM_LEVEL_10, AchievementCard.class, "AchievementClaimListener");
    }
}
