package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ExpeditionRunData;
import com.prirevik.dragonslayer.arena.HeroLineup;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.server.LoggedInTest;

import org.junit.Test;

/**
 * An expedition: the first node attacked from the expedition map with the player's team, the fight
 * played out, and its result (the node, its gold, the heroes' state after the fight) the same on
 * both sides.
 */
public class ExpeditionsTest extends LoggedInTest {
    @Test
    public void theFirstNodeIsAttackedAndItsResultKeptOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        account.setTeamLevel(25); // expeditions open at 25
        HeroLineup team = new HeroLineup();
        for (UnitStatBlock hero : account.getProfiles()) team.heroes.add(hero.getKind());
        account.setQueueState(LineupBattleType.EXPEDITION, team);
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        runUntilArtDownloaded(game); // the expedition's worlds
        int gold = client.getUnitCount(CurrencyType.GOLD);
        long lastBattle = account.getLastBattle();

        game.getScreenManager().showScreen(new ExpeditionMainScreen());
        runUntil("the expedition's map", () -> withListener(root, "FirstNodeClickListener") != null && client.hasExpeditionRun());
        tap(withListener(root, "FirstNodeClickListener"));
        runUntil("the first node's card", () -> withListener(root, "ExpeditionCardListener") != null);
        tap(withListener(root, "ExpeditionCardListener"));
        tap(withListener(root, "FightButtonListener"));
        runUntil("the fight", () -> game.getScreenManager().getCurrentScreen() instanceof ExpeditionAttackScreen);
        ((ExpeditionAttackScreen) game.getScreenManager().getCurrentScreen()).setSpeedScale(50);

        // The result is kept: after a win with the victory's continue button, after a loss with the
        // defeat dialog's keep button.
        runUntil("the fight's end", () -> withListener(root, "ReplayListener") != null || withListener(root, "Button2Listener") != null);
        Actor keep = withListener(root, "ReplayListener") != null ? withListener(root, "ReplayListener") : withListener(root, "Button2Listener");
        runUntil("the keep button", () -> !((Button) keep).isDisabled());
        tap(keep);
        runUntilServerHas("the fight's result", () -> account.getLastBattle() > lastBattle);
        ExpeditionRunData run = client.getData().expedition;
        int reward = run.nodesDefeated == 1 ? run.nodeRewards.get(0).rewardDrops.get(0).amount : 0;
        assertEquals(gold + reward, client.getUnitCount(CurrencyType.GOLD));
        assertEquals(run.nodesDefeated, account.getData().expedition.nodesDefeated);
        assertEquals(client.getUnitCount(CurrencyType.GOLD), account.getUnitCount(CurrencyType.GOLD));
        for (UnitType hero : team.heroes) {
            assertEquals(client.findHero(hero).getSlotValue(BattleMode.EXPEDITION), account.findHero(hero).getSlotValue(BattleMode.EXPEDITION));
        }
    }
}
