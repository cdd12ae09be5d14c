/*
 * Sets both mountain sides to a level 40 team and finds the side open today. It then plays that
 * side's first floor through the chooser, floor picker, team screen and fight. After returning to
 * the floors it compares chances, run counter, cooldown, hero experience and every item count on
 * client and server, and checks that loot was gained.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.HeroLineup;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.campaign.GameModes;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.ShopItemCard;

import org.junit.Test;

/**
 * A run of the mountain (the side open today) won at its first floor: the mountain's building
 * tapped on the main menu, the side picked, the floor played, the team confirmed, the fight won
 * and left with Continue for its floors; the loot, the heroes' experience, the used chance and the
 * cooldown the same on both sides.
 */
public class MountainTest extends LoggedInTest {
    /**
     * The index into this array is the index of the side's card in the chooser, so the order must
     * match the layout.
     */
    static final BattleMode[] SIDES = { BattleMode.THE_MOUNTAIN_SUMMIT, BattleMode.THE_MOUNTAIN_CAVES }; // as the chooser lays out their cards

    @Test
    public void theFirstFloorIsWonAndItsRewardsKeptOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        // Level 40 for the team and each hero below is above the opening level noted here.
        account.setTeamLevel(40); // the mountain opens at 28
        HeroLineup team = new HeroLineup();
        for (UnitStatBlock hero : account.getProfiles()) {
            hero.setLevel(40); // the hero's level
            team.heroes.add(hero.getKind());
        }
        // Saves the same lineup for both sides, so whichever side is open already has its team.
        for (BattleMode side : SIDES) account.setQueueState(GameModes.toRewardType(side), team);
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        runUntilArtDownloaded(game); // the fight's world
        int card = 0;
        while (!GameModes.isOpen(SIDES[card], client)) card++; // the one open today
        BattleMode mode = SIDES[card];
        String chances = GameModes.getResetKey(mode);
        // The count of chances left, read before the run; one victory must lower it by exactly
        // one.
        int left = client.getStatDefault(chances);
        int items = 0;
        // Total of all items before the run, compared with the total after to show loot arrived.
        for (ItemType item : ItemType.getCachedValues()) items += client.getItemCount(item);

        // Taps the building found through its label's parent, which holds the menu button
        // listener.
        tap(withListener(label(root, TextKeys.menuMountain.toString()).getParent(), "MainMenuButtonListener"));
        runUntil("the mountain", () -> game.getScreenManager().getCurrentScreen() instanceof MountainChooserScreen
                && withListener(root, "ShopItemClickListener") != null);
        Array<Actor> cards = new Array<Actor>();
        // Collects only the shop cards among the listener's siblings, in layout order, so
        // cards.get(card) is the open side.
        for (Actor actor : withListener(root, "ShopItemClickListener").getParent().getChildren()) if (actor instanceof ShopItemCard) cards.add(actor);
        tap(cards.get(card));
        runUntil("the floors", () -> last(root, DifficultyPicker.class) != null && last(root, DifficultyPicker.class).getSelected() == Tier.ONE);
        tap(withListener(root, "DifficultySelectListener"));
        runUntil("the floor's panel", () -> withListener(root, "ContinueListener") != null);
        tap(withListener(root, "ContinueListener"));
        runUntil("the team", () -> withListener(root, "FightButtonListener") != null);
        tap(withListener(root, "FightButtonListener"));
        runUntil("the fight", () -> game.getScreenManager().getCurrentScreen() instanceof DifficultyAttackScreen);
        DifficultyAttackScreen fight = (DifficultyAttackScreen) game.getScreenManager().getCurrentScreen();
        // Fight, victory screen and Continue must happen in this order before the floors dialog is
        // shown again.
        playToVictory(root, fight);
        continueFromVictory(root);
        runUntil("the mountain's floors", () -> game.getScreenManager().getCurrentScreen() instanceof DifficultyDialog);

        assertEquals(left - 1, client.getStatDefault(chances));
        // Client checked at once, server awaited; after that, counter, cooldown and experience
        // must match exactly.
        runUntilServerHas("the victory", () -> account.getStatDefault(chances) == left - 1);
        assertEquals(1, client.getCounter("theMountain"));
        assertEquals(1, account.getCounter("theMountain"));
        assertEquals(client.getLongStat(GameModes.getCooldownKey(mode)), account.getLongStat(GameModes.getCooldownKey(mode)));
        for (UnitType hero : team.heroes) assertEquals(client.findHero(hero).getXp(), account.findHero(hero).getXp());
        int after = 0;
        for (ItemType item : ItemType.getCachedValues()) {
            assertEquals(item.name(), client.getItemCount(item), account.getItemCount(item));
            after += client.getItemCount(item);
        }
        // Every item count already matched across sides, so one growing total is enough to show
        // the loot.
        assertTrue("the floor's loot", after > items);
    }
}
