/*
 * Plays two rooms of the guild's crypt raid and checks that both sides agree after each. Before
 * login the server's account gets level 32, a guild, and a raid lineup made of the starting
 * heroes, with one of them as defense; a centaur is kept out of that lineup. The first room is
 * beaten, and the test waits for the server's room and the client's raid data. It then compares
 * points, attacks left, the defender's health, gold and each hero's CRYPT slot value. In the
 * second room the chooser must refuse the heroes already used, and the centaur wins it; panelShows
 * checks the panel after each room.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CryptRaidData;
import com.prirevik.dragonslayer.arena.CryptRaidOpponentSummary;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.GuildInfo;
import com.prirevik.dragonslayer.arena.HeroLineup;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.misc.MiscMultipliers;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.herocard.HeroListWindow;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.server.PlayerAccount;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.TwoButtonDialog;

import org.junit.Test;

/**
 * The crypt raid of the player's guild: opened from the main menu, a room attacked with the
 * player's heroes and beaten, and the attack's result (the points, the room's attempt and its
 * heroes' crypt health, the attackers' crypt health, the raid's points and count on its panel)
 * the same on both sides; then the next room, whose chooser holds none of the heroes used and
 * refuses them, beaten with a fresh hero.
 */
public class CryptTest extends LoggedInTest {
    @Test
    public void roomsAreBeatenWithFreshHeroesAndTheirResultsKeptOnBothSides() throws Exception {
        PlayerAccount player = server.getAccount();
        PlayerProfile account = player.getProfile();
        account.setTeamLevel(32); // the crypt opens at 32
        HeroLineup team = new HeroLineup();
        // The team is built before the centaur is added, so the centaur is left out of it.
        for (UnitStatBlock hero : account.getProfiles()) team.heroes.add(hero.getKind());
        UnitType fresh = UnitType.CENTAUR_OF_ATTENTION; // left out of the first room's team
        account.addHero(account.createHeroChecked(fresh, Rarity.WHITE, UnitStats.getStars(fresh), 20, "test"));
        HeroLineup defense = new HeroLineup();
        defense.heroes.add(team.heroes.get(0)); // the rooms field one of the two
        account.setQueueState(LineupBattleType.CRYPT_RAID, team);
        account.setQueueState(LineupBattleType.FIGHT_PIT_DEFENSE, defense);
        // Guild id 7 and a matching guild time on the profile put the player in that guild for the
        // raid.
        player.guild = new GuildInfo();
        player.guild.summary.guildID = 7L;
        account.setGuildTime(7L);
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        runUntilArtDownloaded(game); // the crypt's world
        int gold = client.getUnitCount(CurrencyType.GOLD);

        // The crypt button is found by its tutorial name, and the actor inside it that holds the
        // menu listener is tapped.
        tap(withListener((Group) root.findActor(TutorialTarget.MAIN_SCREEN_CRYPT_BUTTON.name()), "MainMenuButtonListener"));
        runUntil("the raid's rooms", () -> withListener(root, "OpenPlayerListener") != null);
        assertTrue(shows(root, TextKeys.cryptStatusActive.toString()));
        tap(withListener(root, "OpenPlayerListener")); // the first room
        tap(withListener(root, "FightButtonListener"));
        tap(withListener(last(root, TwoButtonDialog.class), "Button2Listener")); // fight without the centaur
        runUntil("the fight", () -> game.getScreenManager().getCurrentScreen() instanceof CryptAttackScreen);
        playToVictory(root, (CryptAttackScreen) game.getScreenManager().getCurrentScreen());

        // The server's first room; its attempts reach 1 once the attack's result has been applied.
        CryptRaidOpponentSummary room = player.cryptRaid.opponents.get(0);
        runUntilServerHas("the attack's result", () -> room.attempts == 1);
        // The client's raid data is polled on its own, after the server's wait, until its first
        // room and its count show the result too.
        runUntil("the result on the client", () -> game.getCryptRaidData().opponents.get(0).attempts == 1 && game.getCryptRaidData().count == 1);
        CryptRaidData raid = game.getCryptRaidData();
        assertTrue(room.defeated && raid.opponents.get(0).defeated);
        assertTrue(raid.points > 0);
        assertEquals(player.cryptRaid.points, raid.points);
        assertEquals(player.cryptRaid.attacksLeft, raid.attacksLeft);
        // Lineup 1 holds the next attempt's defender, and its health must be exactly 0, compared
        // as an Integer.
        assertEquals(Integer.valueOf(0), room.lineups.get(1).heroes.get(0).health); // the next attempt's defender
        assertEquals(room.lineups.get(1).heroes.get(0).health, raid.opponents.get(0).lineups.get(1).heroes.get(0).health);
        assertTrue(client.getUnitCount(CurrencyType.GOLD) > gold); // the gold for the defender beaten
        // the stand-in's crypt gold week (PlayerAccount.cryptGoldWeek) is on: twice the defender's base gold
        assertEquals(gold + 2 * MiscMultipliers.getCryptRaidValue(room.lineups.get(0).power), client.getUnitCount(CurrencyType.GOLD));
        assertEquals(client.getUnitCount(CurrencyType.GOLD), account.getUnitCount(CurrencyType.GOLD));
        for (UnitType hero : team.heroes) {
            // Each attacker's crypt health is its CRYPT slot value, and it must match on both
            // sides.
            assertEquals(client.findHero(hero).getSlotValue(BattleMode.CRYPT), account.findHero(hero).getSlotValue(BattleMode.CRYPT));
        }

        tap(withListener(root, "VictoryContinueListener")); // the victory's continue
        runUntil("the crypt", () -> game.getScreenManager().getCurrentScreen() instanceof CryptScreen);
        // The room shows as defeated only once the crypt screen is back, so this waits instead of
        // asserting.
        runUntil("the beaten room", () -> shows(root, TextKeys.cryptPlayerDefeated.toString()));
        runUntil("the raid's points and count", () -> panelShows(root, player.cryptRaid));

        tap(withListener(root, "OpenPlayerListener")); // the next room
        // Opening the next room makes the chooser the current screen at once, so it is cast
        // without a wait.
        CryptAttackRequest chooser = (CryptAttackRequest) game.getScreenManager().getCurrentScreen();
        // None of the first team may already be in the chooser's lineup.
        for (UnitType used : team.heroes) assertFalse(chooser.getLineup().hasHeroType(used));
        UnitType used = team.heroes.get(0);
        // Tapping a used hero must show the already-used message with that hero's name and leave
        // the lineup unchanged.
        tap(heroCard(last(root, HeroListWindow.class), used));
        assertTrue(shows(root, TextKeys.cryptHeroAlreadyUsed.format(LocalizedStrings.getUnitName(used)).toString()));
        assertFalse(chooser.getLineup().hasHeroType(used));
        tap(heroCard(last(root, HeroListWindow.class), fresh));
        tap(withListener(root, "FightButtonListener"));
        runUntil("the second fight", () -> game.getScreenManager().getCurrentScreen() instanceof CryptAttackScreen);
        playToVictory(root, (CryptAttackScreen) game.getScreenManager().getCurrentScreen());
        // The raid's count reaching 2 on the server means the second room was saved.
        runUntilServerHas("the second room beaten", () -> player.cryptRaid.count == 2);
        runUntil("the second result on the client", () -> game.getCryptRaidData().count == 2);
        // Rooms are compared by index, so both lists must keep the same order.
        for (int i = 0; i < player.cryptRaid.opponents.size(); i++) {
            assertEquals(player.cryptRaid.opponents.get(i).defeated, game.getCryptRaidData().opponents.get(i).defeated);
        }
        assertEquals(player.cryptRaid.attacksLeft, game.getCryptRaidData().attacksLeft);
        tap(withListener(root, "VictoryContinueListener"));
        runUntil("the crypt", () -> game.getScreenManager().getCurrentScreen() instanceof CryptScreen);
        runUntil("the raid's points and count", () -> panelShows(root, player.cryptRaid));
    }

    /** Whether the crypt's panel shows the raid's points and its count of rooms beaten. */
    private static boolean panelShows(Group root, CryptRaidData raid) {
        // The count shows as count/countLimit: with a count of 2 and a limit of 10, the panel must
        // show 2/10.
        CryptStatusPanel panel = last(root, CryptStatusPanel.class);
        return panel != null && shows(panel, UiUtils.formatCount(raid.points)) && shows(panel, raid.count + "/" + raid.countLimit);
    }
}
