package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.GuildInfo;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.arena.MercenaryHeroData;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.server.PlayerAccount;
import com.prirevik.dragonslayer.text.TextKeys;

import org.junit.Test;

/**
 * A guild mate's hero hired for an expedition from the expedition's team screen: the hire card
 * tapped, the posted hero picked and its hire confirmed; its price paid in gold and the hero hired
 * for the expedition, the same on both sides, and the card showing whom it was hired from.
 */
public class HireHeroTest extends LoggedInTest {
    @Test
    public void aGuildMatesHeroIsHiredForTheExpeditionOnBothSides() throws Exception {
        PlayerAccount account = server.getAccount();
        PlayerProfile saved = account.getProfile();
        saved.setTeamLevel(25); // expeditions open at 25
        saved.setCurrency(CurrencyType.GOLD, 5000, "test");
        account.guild = new GuildInfo(); // a guild of two, the player a member
        account.guild.summary.guildID = 7L;
        account.guild.summary.name = "Wyrmguard";
        account.guild.memberCount = 2;
        saved.setGuildTime(7L);
        saved.setGuildRole(GuildRole.MEMBER);
        MercenaryHeroData posted = new MercenaryHeroData(); // the guild mate's hero, posted for hire
        UnitType centaur = UnitType.CENTAUR_OF_ATTENTION;
        posted.heroData = DataConverters.toSavedUnit(DamageUtil.createEntity(centaur, Rarity.GREEN, UnitStats.getStars(centaur), 20));
        posted.ownerID = 200002L;
        posted.ownerName = "Brunhild";
        posted.costs.put(BattleMode.EXPEDITION, 1500);
        account.mercenaries.mercenaries.add(posted);
        MercenaryHeroData tooHigh = new MercenaryHeroData(); // above the team level: listed after, not pickable
        tooHigh.heroData = DataConverters.toSavedUnit(DamageUtil.createEntity(UnitType.DRAGON_LADY, Rarity.GREEN, UnitStats.getStars(UnitType.DRAGON_LADY), 30));
        tooHigh.ownerID = 200003L;
        tooHigh.ownerName = "Sigrun";
        tooHigh.costs.put(BattleMode.EXPEDITION, 1500);
        account.mercenaries.mercenaries.add(0, tooHigh);
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();

        game.getScreenManager().showScreen(new ExpeditionStarter(0));
        runUntil("the hire card", () -> withListener(root, "AddHeroClickHandler") != null);
        tap(withListener(root, "AddHeroClickHandler"));
        runUntil("the guild's heroes for hire", () -> withListener(root, "OpponentClickListener") != null);
        assertTrue(shows(root, TextKeys.requiresLevelFormat.format(30)));
        tap(withListener(root, "OpponentClickListener"));
        runUntil("the hire offered", () -> withListener(root, "CloseAfterChangeListener") != null);
        tap(withListener(root, "CloseAfterChangeListener"));

        assertEquals(3500, client.getUnitCount(CurrencyType.GOLD));
        assertEquals(centaur, client.getBuildingInfo(BattleMode.EXPEDITION).heroData.heroType);
        runUntil("the hired hero shown", () -> shows(root, TextKeys.heroChooserHiredFrom.format("Brunhild")));
        runUntilServerHas("the hire", () -> saved.getBuildingInfo(BattleMode.EXPEDITION) != null);
        assertEquals(3500, saved.getUnitCount(CurrencyType.GOLD));
        assertEquals(centaur, saved.getBuildingInfo(BattleMode.EXPEDITION).heroData.heroType);
        assertEquals(200002L, saved.getBuildingInfo(BattleMode.EXPEDITION).ownerID.longValue());
    }
}
