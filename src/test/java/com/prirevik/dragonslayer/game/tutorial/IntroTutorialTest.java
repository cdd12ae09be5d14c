package com.prirevik.dragonslayer.game.tutorial;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.TutorialAct;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.herocard.FairyHeroButton;
import com.prirevik.dragonslayer.screens.CampaignAttackScreen;
import com.prirevik.dragonslayer.screens.MainMenuScreen;
import com.prirevik.dragonslayer.screens.TutorialAttackScreen;
import com.prirevik.dragonslayer.server.LoggedInTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The intro, as a new player meets it: the scripted fights, their dialog tapped through and each
 * hero button the tutorial points at casting its hero's skill, then the main menu's chests, the
 * free gold and silver chests, the crown put on the centaur, the campaign's first level with its
 * team and fight won, and back to the main menu, each by the tutorial's pointers; every step the
 * tutorial takes is saved on the server. No other act's message or pointer shows on the way, nor on
 * the main menu after it (the achievements act waits for its quest).
 */
public class IntroTutorialTest extends LoggedInTest {
    @Test
    public void aNewPlayerPlaysTheIntroFightByTheTutorialsPointers() throws Exception {
        GameContext game = login(); // a new player: the intro not played
        runUntil("the intro fight", () -> game.getScreenManager().getCurrentScreen() instanceof TutorialAttackScreen);
        Group root = game.getStage().getRoot();
        Actor[] pointedAt = new Actor[1];
        long[] nextTap = { 0 };
        // The player follows the tutorial: taps what its arrow points at, else taps to continue,
        // else closes the window shown (the gold chest's loot), through the fights (the first one's
        // end played fast), the chests, the crown put on the centaur and the campaign's first fight
        // (played fast, on to each next wave), to the intro's end.
        while (step(game) < 72) {
            int from = step(game);
            runUntil("the intro past step " + from, () -> {
                assertOnlyTheIntroShows(game);
                if (step(game) != from) return true;
                if (from == 14 && game.getScreenManager().getCurrentScreen() instanceof TutorialAttackScreen) {
                    ((TutorialAttackScreen) game.getScreenManager().getCurrentScreen()).setSpeedScale(50);
                }
                if (game.getScreenManager().getCurrentScreen() instanceof CampaignAttackScreen) {
                    CampaignAttackScreen fight = (CampaignAttackScreen) game.getScreenManager().getCurrentScreen();
                    fight.setSpeedScale(50);
                    onToNextWave(withListener(root, "ScreenClickListener"), fight, 50); // the arrow to the next wave
                }
                if (System.currentTimeMillis() < nextTap[0]) return false;
                nextTap[0] = System.currentTimeMillis() + 300;
                if (from == 59 || from == 71) { // the first level on the map; then back to the main menu
                    Actor target = root.findActor((from == 59 ? TutorialTarget.CAMPAIGN_SCREEN_LEVEL_1 : TutorialTarget.BACK_BUTTON).name());
                    if (target != null && target.isVisible()) touchWithin(target);
                    return false;
                }
                List<TutorialHint> pointers = new ArrayList<>(); // the intro's own, not another act's
                new IntroTutorial2().addHighlights(game.getPlayerState(), game.getPlayerState().getCounter(TutorialType.INTRO), pointers);
                for (TutorialHint hint : pointers) {
                    Actor target = root.findActor(hint.buildKey());
                    if (target != null && target.isVisible() && target.getWidth() > 0) {
                        touchWithin(pointedAt[0] = target);
                        return false;
                    }
                }
                Actor next = withListener(root, "TapToContinueListener");
                if (next != null && next.isVisible()) tap(next);
                else if ((next = withListener(root, "CloseDialogListener")) != null && next.isVisible()) tap(next);
                return false;
            });
            // Each cast the tutorial asked for went off from the button its arrow pointed at: the
            // Dragon Lady's, the Electroyeti's, the Understudy's, the Witch's.
            if (from >= 7 && from <= 13 && from % 2 == 1) {
                assertEquals(CASTERS[from / 2 - 3], ((FairyHeroButton) pointedAt[0]).getUnit().getUnitInfo().getKind());
                assertEquals(from + 1, step(game));
            }
        }
        // The gold chest gave the centaur and the silver chest the crown it wears now, on both sides.
        assertEquals(ItemType.PAPER_CROWN, game.getPlayerState().findHero(UnitType.CENTAUR_OF_ATTENTION).getSlot(ItemSlot.ONE).getItemType());
        // The first campaign level won, the intro ends on the main menu, its end saved on the server.
        runUntil("the main menu", () -> game.getScreenManager().getCurrentScreen() instanceof MainMenuScreen);
        runUntilServerHas("the intro's end saved", () -> serverStep() == 72);
        assertOnlyTheIntroShows(game); // nothing, the intro done
        assertEquals(ItemType.PAPER_CROWN, server.getAccount().getProfile().findHero(UnitType.CENTAUR_OF_ATTENTION).getSlot(ItemSlot.ONE).getItemType());
        assertEquals(true, CampaignManager.getStars(game.getPlayerState(), CampaignDifficulty.NORMAL, 0, 0) > 0);
        assertEquals(CampaignManager.getStars(game.getPlayerState(), CampaignDifficulty.NORMAL, 0, 0),
                CampaignManager.getStars(server.getAccount().getProfile(), CampaignDifficulty.NORMAL, 0, 0));
    }

    /**
     * What the tutorials show (the messages and pointers of the first act in rank that gives any)
     * is what the intro gives now: no other act's.
     */
    private static void assertOnlyTheIntroShows(GameContext game) {
        List<TutorialMessage> messages = new ArrayList<>();
        List<TutorialHint> pointers = new ArrayList<>();
        IntroTutorial2 intro = new IntroTutorial2();
        intro.collectMessages(game.getPlayerState(), game.getPlayerState().getCounter(TutorialType.INTRO), messages);
        intro.addHighlights(game.getPlayerState(), game.getPlayerState().getCounter(TutorialType.INTRO), pointers);
        TutorialHelper.markDirty();
        assertEquals(texts(messages), texts(TutorialHelper.getHints(game.getPlayerState())));
        assertEquals(targets(pointers), targets(TutorialHelper.getActors(game.getPlayerState())));
    }

    private static List<String> texts(List<TutorialMessage> messages) {
        List<String> texts = new ArrayList<>();
        for (TutorialMessage message : messages) texts.add(message.getText());
        return texts;
    }

    private static List<String> targets(List<TutorialHint> pointers) {
        List<String> targets = new ArrayList<>();
        for (TutorialHint pointer : pointers) targets.add(pointer.buildKey());
        return targets;
    }

    /** A finger on the middle of the actor: the touch goes to what of it is hit there. */
    private static void touchWithin(Actor actor) {
        Actor hit = actor.hit(actor.getWidth() / 2, actor.getHeight() / 2, true);
        tap(hit != null ? hit : actor);
    }

    private static final UnitType[] CASTERS = { UnitType.DRAGON_LADY, UnitType.ELECTROYETI, UnitType.UNSTABLE_UNDERSTUDY,
            UnitType.CRIMSON_WITCH };

    private static int step(GameContext game) {
        return game.getPlayerState().getCounter(TutorialType.INTRO).getCurrent();
    }

    private static int serverStep() {
        for (TutorialAct act : server.getAccount().getProfile().getData().entries) {
            if (act.type == TutorialType.INTRO) return act.step;
        }
        return -1;
    }
}
