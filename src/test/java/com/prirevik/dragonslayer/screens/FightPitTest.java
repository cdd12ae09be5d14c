package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.HeroLineup;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.TimerType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.ui.dialog2.FightPitResultDialog;

import org.junit.Test;

/**
 * The fight pit: the opponent above the player in the league attacked with the player's team, the
 * fight played out, and its result (a used chance, the cooldown, the heroes' experience for the win)
 * the same on both sides.
 */
public class FightPitTest extends LoggedInTest {
    @Test
    public void anOpponentIsAttackedAndTheWinRewardedOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        account.setTeamLevel(10); // the fight pit opens at 10
        HeroLineup team = new HeroLineup();
        for (UnitStatBlock hero : account.getProfiles()) team.heroes.add(hero.getKind());
        HeroLineup defense = new HeroLineup();
        defense.heroes.add(team.heroes.get(0)); // the opponent fields one of the two
        account.setQueueState(LineupBattleType.FIGHT_PIT_ATTACK, team);
        account.setQueueState(LineupBattleType.FIGHT_PIT_DEFENSE, defense);
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        int chances = client.getStatDefault("fightPit");
        runUntilArtDownloaded(game); // the pit's world

        ArenaLeagueScreen league = new ArenaLeagueScreen();
        game.getScreenManager().showScreen(league);
        runUntil("the league's rows", () -> withListener(root, "ActionButtonListener") != null);
        tap(withListener(root, "ActionButtonListener")); // the first row: the opponent
        tap(withListener(root, "FightButtonListener"));
        assertEquals(chances - 1, client.getStatDefault("fightPit"));
        runUntil("the fight", () -> game.getScreenManager().getCurrentScreen() instanceof ArenaAttackScreen);
        ((ArenaAttackScreen) game.getScreenManager().getCurrentScreen()).setSpeedScale(50);
        runUntil("the victory", () -> last(root, FightPitResultDialog.class) != null);

        runUntilServerHas("the victory", () -> account.getCounter(ProfileFlag.FIGHT_PIT_VICTORIES) == 1);
        assertEquals(client.getStatDefault("fightPit"), account.getStatDefault("fightPit"));
        assertEquals(client.getLongStat(TimerType.FIGHT_PIT_ATTACK), account.getLongStat(TimerType.FIGHT_PIT_ATTACK));
        for (UnitType hero : team.heroes) assertEquals(client.findHero(hero).getXp(), account.findHero(hero).getXp());
    }
}
