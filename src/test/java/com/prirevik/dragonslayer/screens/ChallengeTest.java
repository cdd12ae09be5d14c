/*
 * Plays whichever challenge is open today at its first tier and checks that the client and the
 * server agree. Before login, the server's account gets three dragons, level 30, and a lineup for
 * each challenge, filtered by GameModes.newFilter. After login the open challenge is chosen by
 * index, and the same index picks its card and its team. The test then steps through the chooser,
 * tiers, panel, team and fight to victory. Afterwards the chances stat, counter, cooldown, heroes'
 * experience and items are compared between the two sides.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.TypedPredicate;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.HeroLineup;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.campaign.GameModes;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.ui.dialog2.ShopItemCard;

import org.junit.Test;

/**
 * A challenge (the one open today) won at its first tier: picked from the challenges, the tier
 * played, the team confirmed, the fight won and left with Continue for its tiers; the loot, the
 * heroes' experience, the used chance and the cooldown the same on both sides.
 */
public class ChallengeTest extends LoggedInTest {
    /**
     * Indexed in step with teams and with the chooser's cards, so one index picks both the lineup
     * and the card to tap.
     */
    static final BattleMode[] CHALLENGES = { BattleMode.CHALLENGES_PHYSICAL_IMMUNE, BattleMode.CHALLENGES_MAGIC_IMMUNE,
            BattleMode.CHALLENGES_ONLY_DRAGONS }; // as the chooser lays out their cards

    @Test
    public void theFirstTierIsWonAndItsRewardsKeptOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        account.setTeamLevel(30); // challenges open at 15
        // Three dragons, so that the dragons-only challenge has a team.
        for (UnitType dragon : new UnitType[] { UnitType.DARK_DRACUL, UnitType.MOON_DRAKE, UnitType.MAGIC_DRAGON }) {
            account.addHero(account.createHeroChecked(dragon, Rarity.WHITE, UnitStats.getStars(dragon), 30, "test"));
        }
        HeroLineup[] teams = new HeroLineup[CHALLENGES.length];
        for (int i = 0; i < CHALLENGES.length; i++) {
            // A null filter lets any hero fight, so every hero joins that lineup.
            TypedPredicate<UnitStatBlock> allowed = GameModes.newFilter(CHALLENGES[i]); // dragons only, or anyone
            teams[i] = new HeroLineup();
            for (UnitStatBlock hero : account.getProfiles()) {
                hero.setLevel(30); // the hero's level
                if (allowed == null || allowed.test(hero)) teams[i].heroes.add(hero.getKind());
            }
            // Each challenge's lineup is stored under its reward type, so whichever challenge is
            // open has a team ready.
            account.setQueueState(GameModes.toRewardType(CHALLENGES[i]), teams[i]);
        }
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        runUntilArtDownloaded(game); // the fight's world
        int card = 0;
        while (!GameModes.isOpen(CHALLENGES[card], client)) card++; // the one open today
        BattleMode mode = CHALLENGES[card];
        HeroLineup team = teams[card];
        String chances = GameModes.getResetKey(mode);
        // Chances left are kept as a stat under this reset key; the win must use up exactly one.
        int left = client.getStatDefault(chances);

        game.getScreenManager().showScreen(new ChallengesChooserScreen());
        runUntil("the challenges", () -> withListener(root, "ShopItemClickListener") != null);
        Array<Actor> cards = new Array<Actor>();
        // Only ShopItemCard children are kept, so other actors beside the cards don't shift the
        // index.
        for (Actor actor : withListener(root, "ShopItemClickListener").getParent().getChildren()) if (actor instanceof ShopItemCard) cards.add(actor);
        tap(cards.get(card));
        // The wait requires Tier.ONE to be selected before the tap, so the first tier is the one
        // played.
        runUntil("the tiers", () -> last(root, DifficultyPicker.class) != null && last(root, DifficultyPicker.class).getSelected() == Tier.ONE);
        tap(withListener(root, "DifficultySelectListener"));
        runUntil("the tier's panel", () -> withListener(root, "ContinueListener") != null);
        tap(withListener(root, "ContinueListener"));
        runUntil("the team", () -> withListener(root, "FightButtonListener") != null);
        tap(withListener(root, "FightButtonListener"));
        runUntil("the fight", () -> game.getScreenManager().getCurrentScreen() instanceof DifficultyAttackScreen);
        DifficultyAttackScreen fight = (DifficultyAttackScreen) game.getScreenManager().getCurrentScreen();
        playToVictory(root, fight);
        continueFromVictory(root);
        // Continue leads back to the challenge's tiers, not to the chooser.
        runUntil("the challenge's tiers", () -> game.getScreenManager().getCurrentScreen() instanceof DifficultyDialog);

        assertEquals(left - 1, client.getStatDefault(chances));
        runUntilServerHas("the victory", () -> account.getStatDefault(chances) == left - 1);
        assertEquals(1, client.getCounter("challenges"));
        assertEquals(1, account.getCounter("challenges"));
        // The cooldown is compared only for equality between the sides, not against an expected
        // time.
        assertEquals(client.getLongStat(GameModes.getCooldownKey(mode)), account.getLongStat(GameModes.getCooldownKey(mode)));
        for (UnitType hero : team.heroes) assertEquals(client.findHero(hero).getXp(), account.findHero(hero).getXp());
        for (ItemType item : ItemType.getCachedValues()) assertEquals(item.name(), client.getItemCount(item), account.getItemCount(item));
    }
}
