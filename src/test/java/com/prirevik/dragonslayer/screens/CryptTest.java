package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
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
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.server.PlayerAccount;
import com.prirevik.dragonslayer.text.TextKeys;

import org.junit.Test;

/**
 * The crypt raid of the player's guild: opened from the main menu, a room attacked with the
 * player's heroes and beaten, and the attack's result (the points, the room's attempt and its
 * heroes' crypt health, the attackers' crypt health) the same on both sides.
 */
public class CryptTest extends LoggedInTest {
    @Test
    public void aRoomIsBeatenAndItsResultKeptOnBothSides() throws Exception {
        PlayerAccount player = server.getAccount();
        PlayerProfile account = player.getProfile();
        account.setTeamLevel(32); // the crypt opens at 32
        HeroLineup team = new HeroLineup();
        for (UnitStatBlock hero : account.getProfiles()) team.heroes.add(hero.getKind());
        HeroLineup defense = new HeroLineup();
        defense.heroes.add(team.heroes.get(0)); // the rooms field one of the two
        account.setQueueState(LineupBattleType.CRYPT_RAID, team);
        account.setQueueState(LineupBattleType.FIGHT_PIT_DEFENSE, defense);
        player.guild = new GuildInfo();
        player.guild.summary.guildID = 7L;
        account.setGuildTime(7L);
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        runUntilArtDownloaded(game); // the crypt's world
        int gold = client.getUnitCount(CurrencyType.GOLD);

        tap(withListener((Group) root.findActor(TutorialTarget.MAIN_SCREEN_CRYPT_BUTTON.name()), "MainMenuButtonListener"));
        runUntil("the raid's rooms", () -> withListener(root, "OpenPlayerListener") != null);
        assertTrue(shows(root, TextKeys.cryptStatusActive.toString()));
        tap(withListener(root, "OpenPlayerListener")); // the first room
        tap(withListener(root, "FightButtonListener"));
        runUntil("the fight", () -> game.getScreenManager().getCurrentScreen() instanceof CryptAttackScreen);
        playToVictory(root, (CryptAttackScreen) game.getScreenManager().getCurrentScreen());

        CryptRaidOpponentSummary room = player.cryptRaid.opponents.get(0);
        runUntilServerHas("the attack's result", () -> room.attempts == 1);
        runUntil("the result on the client", () -> game.getCryptRaidData().opponents.get(0).attempts == 1);
        CryptRaidData raid = game.getCryptRaidData();
        assertTrue(room.defeated && raid.opponents.get(0).defeated);
        assertTrue(raid.points > 0);
        assertEquals(player.cryptRaid.points, raid.points);
        assertEquals(Integer.valueOf(0), room.lineups.get(1).heroes.get(0).health); // the next attempt's defender
        assertEquals(room.lineups.get(1).heroes.get(0).health, raid.opponents.get(0).lineups.get(1).heroes.get(0).health);
        assertTrue(client.getUnitCount(CurrencyType.GOLD) > gold); // the gold for the defender beaten
        assertEquals(client.getUnitCount(CurrencyType.GOLD), account.getUnitCount(CurrencyType.GOLD));
        for (UnitType hero : team.heroes) {
            assertEquals(client.findHero(hero).getSlotValue(BattleMode.CRYPT), account.findHero(hero).getSlotValue(BattleMode.CRYPT));
        }

        tap(withListener(root, "ReplayListener")); // the victory's continue
        runUntil("the crypt", () -> game.getScreenManager().getCurrentScreen() instanceof CryptScreen);
        runUntil("the beaten room", () -> shows(root, TextKeys.cryptPlayerDefeated.toString()));
    }
}
