/*
 * Logs in once with the server's team level at 10, then claims one quest from each window by its
 * card's button. Every claim checks the reward and count on the client at once, then waits for the
 * server to match, and finds both sides refusing a second claim. The daily test also waits for the
 * rebuilt list to show the card without its claim text.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.game.data.misc.QuestStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.QuestHelper;

import org.junit.Before;
import org.junit.Test;

/**
 * Quests claimed with their cards' buttons: a daily quest (daily quests window) and an achievement
 * (achievements window), both met at team level 10, each claimed once.
 */
public class QuestsTest extends LoggedInTest {
    /**
     * Quest ids from the quest tables, both met at team level 10.
     */
    private static final int DAILY_CAMPAIGN = 8, TEAM_LEVEL_10 = 5;
    private static GameContext game;
    private static PlayerProfile client;
    /**
     * The server's profile of the account; this field hides LoggedInTest.server, which is why
     * logIn names that one in full.
     */
    private static PlayerProfile server;
    private static Group root;

    @Before
    public void logIn() throws Exception {
        // Only the first test logs in; the rest reuse the static game.
        if (game != null) return;
        server = LoggedInTest.server.getAccount().getProfile();
        // Set on the server before login, so the client starts at team level 10.
        server.setTeamLevel(10);
        game = loginToMainMenu();
        client = game.getPlayerState();
        root = game.getStage().getRoot();
    }

    /** Claims the quest with its card's button, and checks its reward and count on both sides. */
    private static void claim(int questId, Class<?> card, String listener) throws Exception {
        // Only the first reward of the quest is checked.
        Reward reward = QuestStats.getRewards(questId, client).iterator().next();
        int before = client.getUnitCount(reward.currency);
        // The card is found by its localized title, climbing from the label until an actor of the
        // card's class is reached.
        Actor title = label(root, QuestStats.getLocalizedName(questId));
        while (!card.isInstance(title)) title = title.getParent();
        tap(withListener((Group) title, listener));

        // The client's reward and count are checked right after the tap, with no wait.
        assertEquals(before + reward.amount, client.getUnitCount(reward.currency));
        assertEquals(1, client.getCountById(questId));
        runUntilServerHas("the quest's completion", () -> server.getCountById(questId) == 1);
        // Once the server has the claim, both sides must hold the same amount of the reward's
        // currency.
        assertEquals(client.getUnitCount(reward.currency), server.getUnitCount(reward.currency));
        // claimed, it can't be claimed again (a daily quest until the next day)
        assertFalse(QuestHelper.isCompletable(questId, client));
        assertFalse(QuestHelper.isCompletable(questId, server));
    }

    /** The daily quest's card in the group, at any depth. */
    private static DailyQuestCard dailyCard(Group group, int questId) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof DailyQuestCard && ((DailyQuestCard) actor).questId == questId) return (DailyQuestCard) actor;
            DailyQuestCard found = actor instanceof Group ? dailyCard((Group) actor, questId) : null;
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aDailyQuestIsClaimed() throws Exception {
        new DailyQuestsScreen().show();
        claim(DAILY_CAMPAIGN, DailyQuestCard.class, "ClaimClickListener");
        // the rebuilt list keeps the quest's card, its button no longer offering the claim
        runUntil("the claimed card", () -> dailyCard(root, DAILY_CAMPAIGN) != null
                && !shows(dailyCard(root, DAILY_CAMPAIGN), TextKeys.questClaimAwards.toString()));
    }

    @Test
    public void anAchievementIsClaimed() throws Exception {
        new QuestsScreen().show();
        claim(TEAM_LEVEL_10, AchievementCard.class, "AchievementClaimListener");
    }
}
