/*
 * Plays three tutorial acts on one shared login, set up once by logIn. The tests run in name
 * order, and each continues from the screen the one before it left, such as the side menu still
 * open. follow touches arrows and messages until a condition holds and reports what it touched.
 * own gives one act's messages and pointers, while shown gives whatever the helper picks now, so
 * comparing the two shows which act is active. Results are checked on both the client and the
 * server's profile.
 */
package com.prirevik.dragonslayer.game.tutorial;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.Event2;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.TutorialAct;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.misc.QuestStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.server.PlayerAccount;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.TutorialArrow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The acts after the intro, played as a player who follows the tutorial's pointers (a finger on
 * what the arrow points at, a tap on a message that asks for one), in their rank: the achievements
 * act up to quest 10004's claim, the daily quest act up to a daily quest's claim, the enchanting act
 * up to the enchant made with the void dust it starts with (the tests run in that order, on one
 * login). The player has won the campaign's first two levels, is at team level 30 (enchanting opens
 * there) and has played the other acts ranked before enchanting.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TutorialActsTest extends LoggedInTest {
    /**
     * The id of the quest the achievements act leads to claiming.
     */
    private static final int ACHIEVEMENT = 10004;
    private static GameContext game;
    private static PlayerProfile client;
    private static Group root;

    @Before
    public void logIn() throws Exception {
        // @Before runs before each test. The fields are static, so the login and data setup happen
        // only before the first test.
        if (game != null) return;
        PlayerAccount account = server.getAccount();
        PlayerProfile profile = account.getProfile();
        // The server profile is changed before the login so that the client receives these values.
        profile.setTeamLevel(30);
        for (TutorialStep act : new TutorialStep[] { new UnlockHeroTutorial(), new PromoteHeroTutorial(), new PowerPointsTutorial(),
                new CraftingTutorial(), new EquippingHeroTutorial(), new EvolvingHeroTutorial(), new AutoFightTutorial(), new FightPitTutorial() }) {
            // Setting each earlier act to its target count marks it done, so that it does not show
            // ahead of the acts under test.
            account.setTutorialStep(act.getScreenType(), act.getTargetCount());
        }
        for (int level = 0; level < 2; level++) { // the levels won, in the save data the client reads
            Event2 won = new Event2();
            won.stage = level;
            // The won stage's attempts field carries its stars.
            won.attempts = 3; // the stars
            profile.getData().events.add(won);
        }
        // what the enchanting act starts with: two void dust, 2,400 gold and a green item on a hero
        profile.addItem(ItemType.VOID_DUST, 2, false, "test");
        profile.setCurrency(CurrencyType.GOLD, 2400, "test");
        profile.findHero(UnitType.DRAGON_LADY).setSlot(ItemSlot.ONE, ItemType.CHUNKY_FEMUR);
        game = loginToMainMenu();
        client = game.getPlayerState();
        root = game.getStage().getRoot();
        for (int level = 0; level < 2; level++) { // and in the server's copy (the stage tables need the game)
            profile.getProgression(CampaignDifficulty.NORMAL, 0, level).setLevel(3);
        }
    }

    @Test
    public void achievementsActLeadsToTheClaimOfItsQuest() throws Exception {
        // The condition needs something shown, and all of it must be the achievements act's own,
        // so any other act showing first keeps it waiting.
        runUntil("the achievements act on the main menu", () -> !shown().isEmpty() && own(new AchievementTutorial()).equals(shown()));
        // follow records consecutive distinct targets, so these are the three touches in order.
        assertEquals(Arrays.asList(TutorialTarget.BASE_MENU_BUTTON.name(), TutorialTarget.BASE_MENU_ACHIEVEMENTS_BUTTON.name(),
                TutorialTarget.ACHIEVEMENT_WINDOW_CLAIM_ACHIEVEMENT.name()), follow("the achievement claimed", () -> client.getCountById(ACHIEVEMENT) == 1));
        runUntilServerHas("the achievement's claim", () -> server.getAccount().getProfile().getCountById(ACHIEVEMENT) == 1);
        // The claim's diamond reward must match on both sides.
        assertEquals(client.getUnitCount(CurrencyType.DIAMONDS), server.getAccount().getProfile().getUnitCount(CurrencyType.DIAMONDS));
        // claimed, the act shows nothing more, and the next act (the daily quests') shows
        closeWindows();
        // own gives nothing once the act is satisfied.
        assertEquals(Arrays.asList(), own(new AchievementTutorial()));
        runUntil("the daily quest act on the main menu", () -> !shown().isEmpty() && own(new DailyQuestTutorial()).equals(shown()));
    }

    @Test
    public void dailyQuestActLeadsToADailyQuestsClaim() throws Exception {
        // The side menu the achievements act opened is open still: the act points at its daily quests.
        assertEquals(Arrays.asList(TutorialTarget.BASE_MENU_DAILY_QUESTS_BUTTON.name(), TutorialTarget.DAILY_QUEST_WINDOW_CLAIM_REWARD.name()),
                follow("the daily quest act's end", () -> done(new DailyQuestTutorial())));
        // one daily quest claimed, the same on both sides; the act's end saved
        runUntilServerHas("the act's end", () -> serverStep(TutorialType.DAILY_QUEST) == new DailyQuestTutorial().getTargetCount());
        // Claims are summed over every non-achievement quest, and each count must match the
        // server.
        int claimed = 0;
        for (int quest : QuestStats.getNonAchievementQuestIds()) {
            claimed += client.getCountById(quest);
            assertEquals(client.getCountById(quest), server.getAccount().getProfile().getCountById(quest));
        }
        assertEquals(1, claimed);
        closeWindows();
    }

    @Test
    public void enchantingActIsPlayedWithItsVoidDust() throws Exception {
        // This closes the side menu the earlier tests left open.
        touch(withListener(root, "MenuCloseListener2")); // the side menu closed
        // Gold is read before the act so the 2,400 spent can be checked.
        int gold = client.getUnitCount(CurrencyType.GOLD);
        assertEquals(Arrays.asList(TutorialTarget.MAIN_SCREEN_ENCHANTING_BUTTON.name(), TutorialTarget.ENCHANTING_SCREEN_HERO_RIGHT_ARROW.name(),
                TutorialTarget.ENCHANTING_SCREEN_GEAR_SLOT.name() + 0, TutorialTarget.ENCHANTING_SCREEN_VOID_DUST_BUTTON.name(),
                TutorialTarget.ENCHANTING_SCREEN_ENCHANT_BUTTON.name()), follow("the enchanting act's end", () -> done(new EnchantingTutorial())));
        // the green item has the two void dust's 20 points, bought with 2,400 gold, on both sides
        PlayerProfile saved = server.getAccount().getProfile();
        // The test waits on the server's copy first, so the client checks after it need no
        // waiting.
        runUntilServerHas("the enchant", () -> saved.findHero(UnitType.DRAGON_LADY).getSlot(ItemSlot.ONE).getExperience() == 20);
        assertEquals(20, client.findHero(UnitType.DRAGON_LADY).getSlot(ItemSlot.ONE).getExperience());
        assertEquals(0, client.getItemCount(ItemType.VOID_DUST));
        assertEquals(0, saved.getItemCount(ItemType.VOID_DUST));
        assertEquals(gold - 2400, client.getUnitCount(CurrencyType.GOLD));
        assertEquals(gold - 2400, saved.getUnitCount(CurrencyType.GOLD));
    }

    /**
     * Plays as the player who follows the tutorial until the condition holds: touches what its arrow
     * points at, else taps on its message. Gives the names of the actors touched, in turn.
     */
    private static List<String> follow(String what, BooleanSupplier until) throws InterruptedException {
        List<String> touched = new ArrayList<>();
        // One action per second gives each touch time to act before the next.
        long[] next = { 0 };
        runUntil(what, () -> {
            if (until.getAsBoolean()) return true;
            if (System.currentTimeMillis() < next[0]) return false;
            next[0] = System.currentTimeMillis() + 1000;
            // Of all the arrows on the stage, the last one is followed.
            TutorialArrow arrow = last(root, TutorialArrow.class);
            Actor message = withListener(root, "TapToContinueListener");
            boolean tapOn = false;
            // A message is tapped only when some shown message asks for a tap.
            for (TutorialMessage shown : TutorialHelper.getHints(client)) tapOn |= shown.getStyle() == MessageStyle.TAP_TO_CONTINUE;
            if (arrow != null) {
                touch(arrow.getTarget());
                // A name is added only when it differs from the last, so repeat touches while
                // waiting count once, though A, B, A still records three names.
                if (touched.isEmpty() || !touched.get(touched.size() - 1).equals(arrow.getTarget().getName())) touched.add(arrow.getTarget().getName());
            } else if (tapOn && message != null) {
                touch(message);
            }
            return false;
        });
        return touched;
    }

    /** Closes the windows shown, the top one first, with their own buttons. */
    private static void closeWindows() throws InterruptedException {
        // The screen's list is read again after each close, so the loop relies on it changing as
        // windows go.
        List<BaseModalWindow> windows = game.getScreenManager().getCurrentScreen().getWindows();
        while (!windows.isEmpty()) {
            // Index 0 is taken as the top window.
            BaseModalWindow top = windows.get(0);
            Actor close = withListener(top, "CloseButtonListener");
            for (String listener : new String[] { "CloseListener3", "DismissListener3" }) {
                // CloseButtonListener is the default. CloseListener3 or DismissListener3 replaces
                // it when present, and DismissListener3 wins if both are.
                if (withListener(top, listener) != null) close = withListener(top, listener);
            }
            touch(close);
            // The wait ends when no window is left or a different window is on top.
            runUntil("the window closed", () -> windows.isEmpty() || windows.get(0) != top);
        }
    }

    /** The act's messages and pointers now: their texts and targets. */
    private static List<String> own(TutorialStep act) {
        List<TutorialMessage> messages = new ArrayList<>();
        List<TutorialHint> pointers = new ArrayList<>();
        // A satisfied act gives an empty list.
        if (!done(act)) {
            act.collectMessages(client, client.getCounter(act.getScreenType()), messages);
            act.addHighlights(client, client.getCounter(act.getScreenType()), pointers);
        }
        return texts(messages, pointers);
    }

    /** What the tutorials show now (the first act in rank that gives anything): texts and targets. */
    private static List<String> shown() {
        // markDirty makes the helper work out what it shows again instead of reusing a stale
        // result.
        TutorialHelper.markDirty();
        return texts(TutorialHelper.getHints(client), TutorialHelper.getActors(client));
    }

    /**
     * Message texts come first and pointer keys after, so a whole list can be compared at once.
     */
    private static List<String> texts(List<TutorialMessage> messages, List<TutorialHint> pointers) {
        List<String> texts = new ArrayList<>();
        for (TutorialMessage message : messages) texts.add(message.getText());
        for (TutorialHint pointer : pointers) texts.add(pointer.buildKey());
        return texts;
    }

    private static boolean done(TutorialStep act) {
        return act.isSatisfied(client, client.getCounter(act.getScreenType()));
    }

    private static int serverStep(TutorialType type) {
        for (TutorialAct act : server.getAccount().getProfile().getData().entries) {
            if (act.type == type) return act.step;
        }
        // This gives -1 when the server has no entry for the act.
        return -1;
    }
}
