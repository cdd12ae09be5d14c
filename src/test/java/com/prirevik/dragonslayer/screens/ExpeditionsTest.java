/*
 * Seeds the server-side account before login, then plays one expedition through the client's
 * screens and checks that client and server agree afterwards. The seed covers team level, gold,
 * level-20 heroes, a two-member guild and one hired hero priced for expedition mode. Each step
 * taps an actor found by its listener's class name, and each tap waits with runUntil for the next
 * screen element. Gold and the last-battle time are read before the expedition screen opens, so
 * the checks after the fight can compare against them.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ExpeditionRunData;
import com.prirevik.dragonslayer.arena.GuildInfo;
import com.prirevik.dragonslayer.arena.HeroBattleData;
import com.prirevik.dragonslayer.arena.MercenaryHeroData;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.herocard.HeroListWindow;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.server.PlayerAccount;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * An expedition: the first node attacked from the expedition map with the player's heroes and a
 * guild mate's hired hero picked by touch, the fight played out, and its result (the node, its
 * gold, the heroes' state after the fight, the hired one's too) the same on both sides.
 */
public class ExpeditionsTest extends LoggedInTest {
    @Test
    public void theFirstNodeIsAttackedAndItsResultKeptOnBothSides() throws Exception {
        PlayerAccount player = server.getAccount();
        PlayerProfile account = player.getProfile();
        account.setTeamLevel(25); // expeditions open at 25
        // This balance must cover the 1500 hire cost. The gold assertion after the fight works
        // from the client's reading of it taken after login.
        account.setCurrency(CurrencyType.GOLD, 5000, "test");
        List<UnitType> team = new ArrayList<UnitType>();
        // Every hero in the profile goes into the team list, so the team picked later is the whole
        // roster, in the order getProfiles returns.
        for (UnitStatBlock hero : account.getProfiles()) {
            hero.setLevel(20); // an expedition takes heroes from level 20
            team.add(hero.getKind());
        }
        player.guild = new GuildInfo(); // a guild of two, the player a member
        player.guild.summary.guildID = 7L;
        player.guild.memberCount = 2;
        // The guild time is set to the same 7 as the guild id; GuildsTest asserts these two are
        // equal for a player in a guild.
        account.setGuildTime(7L);
        MercenaryHeroData posted = new MercenaryHeroData(); // the guild mate's hero, posted for hire
        UnitType centaur = UnitType.CENTAUR_OF_ATTENTION;
        // The hired hero is built at green rarity, level 20, with its type's star count, and
        // stored in saved form as the mercenary's hero data.
        posted.heroData = DataConverters.toSavedUnit(DamageUtil.createEntity(centaur, Rarity.GREEN, UnitStats.getStars(centaur), 20));
        posted.ownerID = 200002L;
        posted.ownerName = "Brunhild";
        // This price for expedition mode is the 1500 that the gold assertion subtracts.
        posted.costs.put(BattleMode.EXPEDITION, 1500);
        player.mercenaries.mercenaries.add(posted);
        // Login comes only after all the server-side changes above, so the client starts with
        // them.
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        runUntilArtDownloaded(game); // the expedition's worlds
        int gold = client.getUnitCount(CurrencyType.GOLD);
        long lastBattle = account.getLastBattle();

        game.getScreenManager().showScreen(new ExpeditionMainScreen());
        // Both the node's listener and the run data must exist before the tap; the map alone is
        // not enough.
        runUntil("the expedition's map", () -> withListener(root, "FirstNodeClickListener") != null && client.hasExpeditionRun());
        tap(withListener(root, "FirstNodeClickListener"));
        runUntil("the first node's card", () -> withListener(root, "ExpeditionCardListener") != null);
        tap(withListener(root, "ExpeditionCardListener"));
        runUntil("the team's heroes", () -> last(root, HeroListWindow.class) != null);
        // The hero list window is looked up again for each tap rather than held once.
        for (UnitType hero : team) tap(heroCard(last(root, HeroListWindow.class), hero));
        tap(withListener(root, "AddHeroClickHandler")); // the guild mate's hero, hired
        runUntil("the guild's heroes for hire", () -> withListener(root, "OpponentClickListener") != null);
        tap(withListener(root, "OpponentClickListener"));
        runUntil("the hire offered", () -> withListener(root, "CloseAfterChangeListener") != null);
        tap(withListener(root, "CloseAfterChangeListener"));
        runUntil("the hired hero", () -> withListener(root, "SlotItemClickHandler") != null);
        tap(withListener(root, "SlotItemClickHandler"));
        client.getRewards().markPending(AudioTrack.CRYPT_RAID); // a crypt fight's result still with the server
        tap(withListener(root, "FightButtonListener")); // refused
        // A refused fight leaves the button enabled, so the same button can be tapped again once
        // the pending mark is restored.
        assertFalse(((Button) withListener(root, "FightButtonListener")).isDisabled());
        client.getRewards().restoreSeed(AudioTrack.CRYPT_RAID);
        // After restoreSeed, this second tap is expected to start the fight.
        tap(withListener(root, "FightButtonListener"));
        runUntil("the fight", () -> game.getScreenManager().getCurrentScreen() instanceof ExpeditionAttackScreen);
        ((ExpeditionAttackScreen) game.getScreenManager().getCurrentScreen()).setSpeedScale(50);

        // The result is kept: after a win with the victory's continue button, after a loss with the
        // defeat dialog's keep button.
        runUntil("the fight's end", () -> withListener(root, "VictoryContinueListener") != null || withListener(root, "Button2Listener") != null);
        // The victory listener is checked first. The defeat dialog's Button2Listener is used only
        // when no victory button exists.
        Actor keep = withListener(root, "VictoryContinueListener") != null ? withListener(root, "VictoryContinueListener") : withListener(root, "Button2Listener");
        // The chosen button is tapped only once it is enabled.
        runUntil("the keep button", () -> !((Button) keep).isDisabled());
        tap(keep);
        // The server's last-battle time rising above the earlier snapshot marks the result as
        // stored there.
        runUntilServerHas("the fight's result", () -> account.getLastBattle() > lastBattle);
        ExpeditionRunData run = client.getData().expedition;
        // Gold is paid only when exactly one node fell, and then only the first drop of the first
        // node's rewards counts. For example, 5000 at the start, the 1500 hire and a 300 drop give
        // an expected 3800; a loss gives 3500.
        int reward = run.nodesDefeated == 1 ? run.nodeRewards.get(0).rewardDrops.get(0).amount : 0;
        assertEquals(gold - 1500 + reward, client.getUnitCount(CurrencyType.GOLD)); // less the hire
        assertEquals(run.nodesDefeated, account.getData().expedition.nodesDefeated);
        assertEquals(client.getUnitCount(CurrencyType.GOLD), account.getUnitCount(CurrencyType.GOLD));
        for (UnitType hero : team) {
            // Each team hero's expedition-mode slot value must match between the client and server
            // copies.
            assertEquals(client.findHero(hero).getSlotValue(BattleMode.EXPEDITION), account.findHero(hero).getSlotValue(BattleMode.EXPEDITION));
        }
        // The hired hero's health kept for expedition mode, compared with the server's copy on the
        // next line.
        HeroBattleData hired = client.getBuildingInfo(BattleMode.EXPEDITION).heroData.modePersistentData.get(BattleMode.EXPEDITION);
        assertEquals(hired.health, account.getBuildingInfo(BattleMode.EXPEDITION).heroData.modePersistentData.get(BattleMode.EXPEDITION).health);
    }
}
