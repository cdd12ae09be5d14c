/*
 * Sets a fight pit defense, beats the top-ranked rival, and checks the promotion. The defense is
 * picked from the player's own row of the league and saved on the server. The league is then
 * reopened to check the first rival's row, and that rival is attacked with both heroes. After a
 * sped-up win the test checks the experience shown, the server's division and place, and that the
 * client's zone, chances, attack timer and hero experience match the server's. Reopening the
 * league shows the promotion dialog. row climbs from a name label to its panel.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.ArenaMode;
import com.prirevik.dragonslayer.arena.ArenaRow;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.TimerType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.herocard.FightPitOpponentPanel;
import com.prirevik.dragonslayer.herocard.HeroListWindow;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.server.PlayerAccount;
import com.prirevik.dragonslayer.ui.dialog2.ArenaPromotionDialog;
import com.prirevik.dragonslayer.ui.dialog2.FightPitResultDialog;

import java.util.Arrays;

import org.junit.Test;

/**
 * The fight pit: the defense picked from the player's own row of the league, the rival ranked
 * first attacked with heroes picked by touch, the fight played out; the win's experience shown as
 * the heroes gained it, the player promoted to the next division on both sides and the promotion
 * shown on the league.
 */
public class FightPitTest extends LoggedInTest {
    @Test
    public void theFirstRivalIsBeatenAndThePlayerPromotedOnBothSides() throws Exception {
        PlayerAccount account = server.getAccount();
        PlayerProfile saved = account.getProfile();
        saved.setTeamLevel(10); // the fight pit opens at 10
        UnitType[] heroes = { UnitType.DRAGON_LADY, UnitType.UNSTABLE_UNDERSTUDY }; // the player's two
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        // The client's chances before the attack; the attack must take exactly one.
        int chances = client.getStatDefault("fightPit");
        runUntilArtDownloaded(game); // the pit's world

        // The defense: one of the two, picked on the defense screen the player's own row opens.
        game.getScreenManager().showScreen(new ArenaLeagueScreen());
        // The player's own row appears once the league is loaded.
        runUntil("the league's rows", () -> row(root, client.getName()) != null);
        // The player's own row's action button opens the defense picker, not an attack.
        tap(withListener(row(root, client.getName()), "ActionButtonListener"));
        runUntil("the defense's heroes", () -> last(root, HeroListWindow.class) != null);
        tap(heroCard(last(root, HeroListWindow.class), heroes[0]));
        tap(withListener(root, "FightButtonListener"));
        tap(withListener(root, "Button2Listener")); // one is enough
        // Only heroes[0] is saved as the defense, which the rival's row is then expected to show.
        runUntilServerHas("the defense", () -> saved.getQueueState(LineupBattleType.FIGHT_PIT_DEFENSE).heroes.equals(Arrays.asList(heroes[0])));

        // The rivals field that defense: the first one's row shows its power and its hero.
        game.getScreenManager().popToMainScreen();
        // Reopened so the league is built again after the defense was saved.
        game.getScreenManager().showScreen(new ArenaLeagueScreen());
        // The server's league list, whose first entry is the rival ranked first.
        ArenaRow first = account.league.get(0);
        runUntil("the first rival's row", () -> row(root, first.unit.user.name) != null);
        FightPitOpponentPanel rival = row(root, first.unit.user.name);
        assertEquals(1, first.rewards.size());
        assertTrue(shows(rival, UiUtils.formatCount(first.power)));
        // The rival fields the player's own defense hero, so its card appears on the rival's row.
        assertNotNull(heroCard(rival, heroes[0]));
        // Before the fight the player is shown in third place.
        assertTrue(shows(root, LocalizedStrings.getOrdinal(3))); // the player's place

        tap(withListener(rival, "ActionButtonListener"));
        runUntil("the attack's heroes", () -> last(root, HeroListWindow.class) != null);
        for (UnitType hero : heroes) tap(heroCard(last(root, HeroListWindow.class), hero));
        // The experience before the fight; the dialog must show the difference.
        int xp = client.findHero(heroes[0]).getXp();
        tap(withListener(root, "FightButtonListener"));
        // The chance is taken on the client as soon as fight is tapped, before the fight screen
        // opens.
        assertEquals(chances - 1, client.getStatDefault("fightPit"));
        runUntil("the fight", () -> game.getScreenManager().getCurrentScreen() instanceof ArenaAttackScreen);
        ((ArenaAttackScreen) game.getScreenManager().getCurrentScreen()).setSpeedScale(50);
        runUntil("the victory", () -> last(root, FightPitResultDialog.class) != null);
        // Expects "+ " followed by the gain, computed from the client's hero after the fight.
        assertTrue(shows(last(root, FightPitResultDialog.class), "+ " + (client.findHero(heroes[0]).getXp() - xp)));

        // First in the league: promoted to copper's second division, into a new league.
        runUntilServerHas("the victory", () -> saved.getCounter(ProfileFlag.FIGHT_PIT_VICTORIES) == 1);
        // After promotion the server holds division 2.
        assertEquals(2, account.arenaDivision);
        // The place is zero-based, so 2 is third.
        assertEquals(2, account.arenaPlace); // third in the new league
        // The client learns of the promotion later than the server, so this waits for zone index
        // 2.
        runUntil("the promotion", () -> client.getCurrentZoneIndex() == 2);
        assertEquals(ArenaMode.COPPER, client.getCurrentZone());
        assertEquals(saved.getCurrentZone(), client.getCurrentZone());
        assertEquals(client.getStatDefault("fightPit"), saved.getStatDefault("fightPit"));
        // The attack cooldown timer must match on both sides.
        assertEquals(client.getLongStat(TimerType.FIGHT_PIT_ATTACK), saved.getLongStat(TimerType.FIGHT_PIT_ATTACK));
        for (UnitType hero : heroes) assertEquals(client.findHero(hero).getXp(), saved.findHero(hero).getXp());
        tap(withListener(root, "FightPitExitListener"));
        game.getScreenManager().showScreen(new ArenaLeagueScreen());
        // The promotion dialog shows when the league is opened after the fight.
        runUntil("the promotion shown", () -> last(root, ArenaPromotionDialog.class) != null);
        assertTrue(shows(root, UiUtils.getTrophyLabel(ArenaMode.COPPER, 2).toString()));
    }

    /** The league's row of the player so named. */
    private static FightPitOpponentPanel row(Group root, String name) {
        // The label with the name is found first, then its parents are climbed until a panel is
        // reached; if there is no label or no panel above it, the result is null.
        Actor actor = label(root, name);
        while (actor != null && !(actor instanceof FightPitOpponentPanel)) actor = actor.getParent();
        return (FightPitOpponentPanel) actor;
    }
}
