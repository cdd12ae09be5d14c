/*
 * Plays the first expedition node so that a run is in progress, then resets the run from the
 * expedition screen's reset button and its dialog. Before login the server sets the team level and
 * saves an expedition lineup of every owned hero, so the fight starts without picking heroes. The
 * fight is sped up, and its result is kept whether it was won or lost. The final loop applies the
 * same checks to the client's copy and the server's: a new run, heroes unused, the one reset spent
 * and no currency paid.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.prirevik.dragonslayer.game.campaign.ExpeditionLogic;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.TwoButtonDialog;

import org.junit.Test;

/**
 * An expedition started (its first node fought) and then reset from the expedition screen's reset
 * button: a new run with no node beaten, the heroes afresh, the day's one reset used up and nothing
 * else paid, the same on both sides.
 */
public class ExpeditionResetTest extends LoggedInTest {
    @Test
    public void aStartedRunIsResetOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        account.setTeamLevel(25); // expeditions open at 25
        HeroLineup team = new HeroLineup();
        // Every hero the account owns goes into the saved lineup, so the node's fight button
        // starts straight away.
        for (UnitStatBlock hero : account.getProfiles()) team.heroes.add(hero.getKind());
        account.setQueueState(LineupBattleType.EXPEDITION, team);
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        runUntilArtDownloaded(game); // the expedition's worlds
        // The server's last battle time before the fight; a larger value means the fight's result
        // was stored.
        long lastBattle = account.getLastBattle();

        game.getScreenManager().showScreen(new ExpeditionMainScreen());
        // Also waits for hasExpeditionRun, because the node's listener can appear before the run's
        // data arrives.
        runUntil("the expedition's map", () -> withListener(root, "FirstNodeClickListener") != null && client.hasExpeditionRun());
        tap(withListener(root, "FirstNodeClickListener"));
        runUntil("the first node's card", () -> withListener(root, "ExpeditionCardListener") != null);
        tap(withListener(root, "ExpeditionCardListener"));
        tap(withListener(root, "FightButtonListener"));
        runUntil("the fight", () -> game.getScreenManager().getCurrentScreen() instanceof ExpeditionAttackScreen);
        ((ExpeditionAttackScreen) game.getScreenManager().getCurrentScreen()).setSpeedScale(50);
        // The fight's result is kept (the victory's continue button, or the defeat dialog's keep
        // button), and either way the fight is left for the expedition's map.
        runUntil("the fight's end", () -> withListener(root, "VictoryContinueListener") != null || withListener(root, "Button2Listener") != null);
        // Whichever of the two buttons exists; the wait above guarantees at least one does.
        Actor keep = withListener(root, "VictoryContinueListener") != null ? withListener(root, "VictoryContinueListener") : withListener(root, "Button2Listener");
        // A disabled button ignores the tap, so the test waits until it is enabled.
        runUntil("the keep button", () -> !((Button) keep).isDisabled());
        tap(keep);
        runUntilServerHas("the first node's result", () -> account.getLastBattle() > lastBattle);
        // Held by reference; the reset is detected below by the run object being replaced.
        ExpeditionRunData started = client.getData().expedition;
        // A slot value of 0 or more marks a hero used in this run; after the reset it must be -1.
        assertTrue("the heroes fought", client.findHero(team.heroes.get(0)).getSlotValue(BattleMode.EXPEDITION) >= 0);
        // Currencies read after the fight, so the reset can be shown to cost nothing.
        int diamonds = client.getUnitCount(CurrencyType.DIAMONDS);
        int gold = client.getUnitCount(CurrencyType.GOLD);
        // One reset is available before the reset button is used.
        assertEquals(1, ExpeditionLogic.getExpeditionResetsRemaining(client));

        runUntil("the expedition's reset button", () -> game.getScreenManager().getCurrentScreen() instanceof ExpeditionMainScreen
                && withListener(root, "ExpeditionPurchaseListener") != null);
        tap(withListener(root, "ExpeditionPurchaseListener"));
        runUntil("the reset's question", () -> shows(root, TextKeys.confirmExpeditionResetInfo.toString()));
        // Button2 is the dialog's confirming button here.
        tap(withListener(last(root, TwoButtonDialog.class), "Button2Listener"));
        runUntilServerHas("the reset", () -> account.getCounter("expeditionReset") == 1);
        // Both the replaced run object and the label with zero resets left must be present before
        // the run is inspected.
        runUntil("the new run", () -> client.getData().expedition != started && shows(root, TextKeys.expeditionResetsLeft.format(0).toString()));

        for (PlayerProfile side : new PlayerProfile[] { client, account }) {
            ExpeditionRunData run = side.getData().expedition;
            assertEquals(0, (int) run.nodesDefeated);
            assertEquals(0, (int) run.chestsOpened);
            // A fresh run holds 15 defenders.
            assertEquals(15, run.defenders.size());
            assertEquals(1, side.getCounter("expeditionReset"));
            assertEquals(0, ExpeditionLogic.getExpeditionResetsRemaining(side));
            // Unchanged from before the reset, so the day's free reset took no diamonds or gold.
            assertEquals(diamonds, side.getUnitCount(CurrencyType.DIAMONDS));
            assertEquals(gold, side.getUnitCount(CurrencyType.GOLD));
            for (UnitType hero : team.heroes) assertEquals(-1, side.findHero(hero).getSlotValue(BattleMode.EXPEDITION));
        }
    }
}
