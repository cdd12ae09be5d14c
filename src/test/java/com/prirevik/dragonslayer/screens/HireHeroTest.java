/*
 * Drives a logged-in client through two guild hire flows against the test server and checks that
 * client and server agree afterwards. The setup runs once and is shared through the static game by
 * both tests. It gives the server account its team level, VIP level, gold, a hero of its own,
 * another account's guild and two heroes for hire, then logs in. One test hires a posted hero for
 * an expedition and compares gold, hero and owner on both sides. The other reads the job board's
 * slots and posts a hero. It then logs in again and has a second connection join the guild and
 * receive the list.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.Action2;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CommandParam;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.GameCommandType;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.arena.JoinGuild;
import com.prirevik.dragonslayer.arena.MercenaryHeroData;
import com.prirevik.dragonslayer.arena.MercenaryList;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.server.GameServer;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.server.PlayerAccount;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog.UnitPickerPanel;
import com.prirevik.net.core.Connection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;

/**
 * Heroes for hire in the player's guild (Drake Riders): a guild mate's hero hired for an expedition
 * from the expedition's team screen, the hire card tapped, the posted hero picked and its hire
 * confirmed, its price paid in gold and the hero hired on both sides, the card showing whom it was
 * hired from; and a hero of the player's own posted on the job board, in one of the slots the
 * player's VIP level opens, there after a new login and in a guild mate's list.
 */
public class HireHeroTest extends LoggedInTest {
    /**
     * Static because JUnit makes a new instance for each test; the one login made in the setup is
     * kept here for every test.
     */
    private static GameContext game;

    @Before
    public void loginOnce() throws Exception {
        // After the first run the account is already prepared and the client logged in, so a later
        // test sees whatever an earlier one changed on both sides.
        if (game != null) return;
        PlayerAccount account = server.getAccount();
        PlayerProfile saved = account.getProfile();
        saved.setTeamLevel(25); // expeditions open at 25
        saved.setVipLevel(4);
        saved.setCurrency(CurrencyType.GOLD, 5000, "test");
        // Created at level 25, the team level; the posting test later expects the server's copy to
        // carry exactly this level.
        saved.addHero(saved.createHeroChecked(UnitType.POLEMASTER, Rarity.WHITE, UnitStats.getStars(UnitType.POLEMASTER), 25));
        // Shares the guild object of the first other account, so both accounts are in one guild.
        account.guild = server.others.get(0).guild; // Brannoc's Drake Riders, the player a member
        saved.setGuildTime(account.guild.summary.guildID);
        saved.setGuildRole(GuildRole.MEMBER);
        MercenaryHeroData posted = new MercenaryHeroData(); // a guild mate's hero, posted for hire
        UnitType centaur = UnitType.CENTAUR_OF_ATTENTION;
        posted.heroData = DataConverters.toSavedUnit(DamageUtil.createEntity(centaur, Rarity.GREEN, UnitStats.getStars(centaur), 20));
        posted.ownerID = 200002L;
        posted.ownerName = "Brunhild";
        // Priced at 1500 against the 5000 gold set above, which leaves the 3500 the hire test
        // expects on client and server.
        posted.costs.put(BattleMode.EXPEDITION, 1500);
        account.mercenaries.mercenaries.add(posted);
        MercenaryHeroData tooHigh = new MercenaryHeroData(); // above the team level: listed after, not pickable
        tooHigh.heroData = DataConverters.toSavedUnit(DamageUtil.createEntity(UnitType.DRAGON_LADY, Rarity.GREEN, UnitStats.getStars(UnitType.DRAGON_LADY), 30));
        tooHigh.ownerID = 200003L;
        tooHigh.ownerName = "Sigrun";
        tooHigh.costs.put(BattleMode.EXPEDITION, 1500);
        // Put at index 0 of the server's list at level 30, above team level 25. The first
        // OpponentClickListener the hire test finds must still be the level 20 hero, and the level
        // 30 text must be on screen.
        account.mercenaries.mercenaries.add(0, tooHigh);
        game = loginToMainMenu();
    }

    @Test
    public void aGuildMatesHeroIsHiredForTheExpeditionOnBothSides() throws Exception {
        PlayerProfile saved = server.getAccount().getProfile();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        UnitType centaur = UnitType.CENTAUR_OF_ATTENTION;

        game.getScreenManager().showScreen(new ExpeditionStarter(0));
        // Each wait polls its condition, and the label names what is awaited; the hire card only
        // appears once the expedition screen has been built.
        runUntil("the hire card", () -> withListener(root, "AddHeroClickHandler") != null);
        tap(withListener(root, "AddHeroClickHandler"));
        runUntil("the guild's heroes for hire", () -> withListener(root, "OpponentClickListener") != null);
        // Only the level 30 entry can produce this requirement text, so it shows that entry is
        // listed but not offered.
        assertTrue(shows(root, TextKeys.requiresLevelFormat.format(30)));
        tap(withListener(root, "OpponentClickListener"));
        runUntil("the hire offered", () -> withListener(root, "CloseAfterChangeListener") != null);
        tap(withListener(root, "CloseAfterChangeListener"));

        // The client is checked straight after the tap because it applies the hire at once. The
        // server is checked only after waiting for its copy to change.
        assertEquals(3500, client.getUnitCount(CurrencyType.GOLD));
        assertEquals(centaur, client.getBuildingInfo(BattleMode.EXPEDITION).heroData.heroType);
        runUntil("the hired hero shown", () -> shows(root, TextKeys.heroChooserHiredFrom.format("Brunhild")));
        // Waits until the server has an expedition entry, then checks the same gold, hero type and
        // the owner id of the posting account.
        runUntilServerHas("the hire", () -> saved.getBuildingInfo(BattleMode.EXPEDITION) != null);
        assertEquals(3500, saved.getUnitCount(CurrencyType.GOLD));
        assertEquals(centaur, saved.getBuildingInfo(BattleMode.EXPEDITION).heroData.heroType);
        assertEquals(200002L, saved.getBuildingInfo(BattleMode.EXPEDITION).ownerID.longValue());
    }

    @Test
    public void aHeroPostedOnTheJobBoardStaysForTheGuild() throws Exception {
        PlayerAccount account = server.getAccount();
        Group root = game.getStage().getRoot();
        List<HeroSlotListener> slots = openJobBoard(root);
        // Slot n-1 must show the lowest VIP level whose bonus reaches n heroes, and be locked only
        // above VIP 4; for example, a returned 6 for n = 4 means the fourth slot shows 6 and is
        // locked.
        for (int n = 1; n <= 4; n++) { // the n-th slot opens at the first VIP level that gives n heroes
            int vip = VIPStats.getFirstLevelReaching(BonusType.MERCENARY_HALL_HEROES, n);
            assertTrue("slot " + n + " opens at a VIP level", vip >= 0);
            assertEquals(vip, slots.get(n - 1).unlockRequirement);
            assertEquals(vip > 4, slots.get(n - 1).locked); // the player is at VIP 4
        }
        // The requirement message is checked with the fourth slot's own level.
        assertTrue(shows(root, TextKeys.jobBoardRequiresVip.format(slots.get(3).unlockRequirement)));

        // withListener returns the first match in the tree, which is the first slot.
        tap(withListener(root, "HeroSlotListener")); // the first slot, open: a hero picked for it
        runUntil("the heroes to post", () -> last(root, UnitPickerPanel.class) != null);
        tap(heroCard(last(root, UnitPickerPanel.class), UnitType.POLEMASTER));
        runUntil("the posted hero on the board", () -> shows(root, TextKeys.jobBoardRewardIn.toString()));
        // account.posted is the server's list, filled only once the posting has reached it.
        runUntilServerHas("the posting", () -> account.posted.size() == 1);
        assertEquals(UnitType.POLEMASTER, account.posted.get(0).heroData.heroType);
        assertEquals(25, account.posted.get(0).heroData.level.intValue());

        game.restart(); // a new login
        // Both conditions are needed: the main menu alone could still belong to the old session,
        // so the player id must also match the server's user.
        runUntil("the main menu again", () -> game.getPlayerState().getId() == GameServer.USER_ID && game.getScreenManager().getCurrentScreen() instanceof MainMenuScreen);
        // The board is read from fresh client state, so the hero in the first slot must have come
        // back from the server.
        assertEquals(UnitType.POLEMASTER, openJobBoard(root).get(0).block.getKind());

        // A copy-on-write list, because the handler may add from a different thread than the one
        // polling isEmpty.
        List<MercenaryList> mates = new CopyOnWriteArrayList<MercenaryList>();
        Connection mate = otherPlayer(); // joins the guild and asks for its heroes for hire
        mate.addHandler(MercenaryList.class, (connection, list) -> mates.add(list));
        // Sent on one connection in order: team level first, then the join, then the request for
        // heroes for hire.
        mate.send(command(GameCommandType.DEBUG_SET_TEAM_LEVEL, CommandParam.COUNT, String.valueOf(account.guild.level)));
        JoinGuild join = new JoinGuild();
        join.guildId = account.guild.summary.guildID;
        mate.send(join);
        mate.send(command(GameCommandType.GET_HEROES_FOR_HIRE, CommandParam.ENTRY_POINT, "true"));
        runUntilServerHas("the guild mate's list", () -> !mates.isEmpty());
        // The guild mate's list must hold an entry owned by the player's user id with the posted
        // hero type.
        assertTrue(mates.get(0).mercenaries.stream().anyMatch(m -> m.ownerID == GameServer.USER_ID && m.heroData.heroType == UnitType.POLEMASTER));
        mate.close();
    }

    /**
     * Builds a command action carrying one parameter and its string value, as the guild mate's
     * debug and list requests use.
     */
    private static Action2 command(GameCommandType type, CommandParam param, String value) {
        Action2 action = new Action2();
        action.commandType = type;
        action.details.put(param, value);
        return action;
    }

    /** Opens the job board from the guild's screen; its four slots, in order, once the server's list is in. */
    private static List<HeroSlotListener> openJobBoard(Group root) throws InterruptedException {
        // Waits for art downloads first; the guild screen's flag depends on them.
        runUntilArtDownloaded(game); // the guild's flag
        // Kept to tell a list that arrives after opening from the one held before.
        MercenaryList before = game.getMercenaryList();
        game.openGuildScreen();
        runUntil("the guild's job board button", () -> withListener(root, "OpenPanelListener") != null);
        tap(withListener(root, "OpenPanelListener"));
        List<HeroSlotListener> slots = new ArrayList<HeroSlotListener>();
        // Rescans on every poll and clears first so listeners are not counted twice. It succeeds
        // only with four slots, a new list object than before, and the first slot bound to that
        // list, so slots drawn from a stale board are never returned.
        runUntil("the job board's slots", () -> {
            slots.clear();
            slotListeners(root, slots);
            return slots.size() == 4 && game.getMercenaryList() != before && slots.get(0).owner.board == game.getMercenaryList();
        });
        return slots;
    }

    /**
     * Depth-first walk over the actor tree; listeners are collected in child order, which gives
     * the slots in board order.
     */
    private static void slotListeners(Group group, List<HeroSlotListener> found) {
        for (Actor actor : group.getChildren()) {
            for (EventListener l : actor.getListeners()) if (l instanceof HeroSlotListener) found.add((HeroSlotListener) l);
            if (actor instanceof Group) slotListeners((Group) actor, found);
        }
    }
}
