/*
 * Enchants an equipped item through the enchanting screen. Before login the server gives the hero
 * a green item, just enough shimmer dust for rank one and plenty of gold. The test selects the
 * item's slot, taps the dust in one piece at a time, presses enchant, and checks the rank, points,
 * dust and gold on the client at once and on the server after waiting. starsOn counts the lit
 * stars on the rebuilt slot by walking its actor tree.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.item.enchanting.EnchantingStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.ProfileStatus;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.server.LoggedInTest;

import org.junit.Test;

/**
 * An equipped item enchanted from the enchanting screen: the hero's green item picked in its slot,
 * shimmer dust tapped in until the first rank is reached and the enchant button pressed; the rank
 * and points on the item, the dust used and the gold paid, on both sides; the hero's slot shows
 * the rank in stars.
 */
public class EnchantingTest extends LoggedInTest {
    @Test
    public void anEquippedItemIsEnchantedOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        UnitStatBlock saved = account.findHero(UnitType.DRAGON_LADY);
        saved.setSlot(ItemSlot.ONE, ItemType.CHUNKY_FEMUR); // a green item
        // Integer division rounds down, so the 10 * dust points used equal the rank's points only
        // when those points are a multiple of 10; the rank-one check relies on it.
        int dust = EnchantingStats.getPoints(Rarity.GREEN, 1) / 10; // shimmer dust gives 10 points
        account.addItem(ItemType.SHIMMER_DUST, dust, false, "test");
        // The gold is far more than the enchant costs, so the price never blocks it.
        account.setCurrency(CurrencyType.GOLD, 1000000, "test");
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();

        EnchantingScreen screen = new EnchantingScreen();
        game.getScreenManager().showScreen(screen);
        // Slot actors are named by the target name plus an index, and the screen is ready once
        // slot 0 exists.
        runUntil("the enchanting screen", () -> root.findActor(TutorialTarget.ENCHANTING_SCREEN_GEAR_SLOT.name() + 0) != null);
        tap(root.findActor(TutorialTarget.ENCHANTING_SCREEN_HERO_RIGHT_ARROW.name())); // the understudy shows first
        assertEquals(UnitType.DRAGON_LADY, screen.getSelectedHero().getKind());
        Group slot = root.findActor(TutorialTarget.ENCHANTING_SCREEN_GEAR_SLOT.name() + 0);
        // Selecting the slot's item shows the materials that can be fed to it.
        tap(withListener(slot, "SlotClickListener"));
        // Each tap adds one dust; it is the only item offered, so dust taps use up all of it.
        for (int i = 0; i < dust; i++) tap(withListener(root, "ItemTapListener"));
        assertEquals(dust * 10, screen.getSelectedPoints());
        // The cost is points times the per-point price; for example, 5 dust gives 50 points, and
        // at 2 gold a point that costs 100.
        int gold = 10 * dust * EnchantingStats.getCostPerPoint(Rarity.GREEN);
        tap(root.findActor(TutorialTarget.ENCHANTING_SCREEN_ENCHANT_BUTTON.name()));

        ProfileStatus item = client.findHero(UnitType.DRAGON_LADY).getSlot(ItemSlot.ONE);
        // Checked at once after the tap, because the client applies the enchant itself.
        assertEquals(1, item.getLevel()); // the rank
        assertEquals(10 * dust, item.getExperience()); // the points
        assertEquals(0, client.getItemCount(ItemType.SHIMMER_DUST));
        assertEquals(1000000 - gold, client.getUnitCount(CurrencyType.GOLD));
        // The slots are rebuilt after the enchant, so the test waits until the actor under the
        // name is no longer the one it captured.
        runUntil("the hero's slots shown again", () -> root.findActor(TutorialTarget.ENCHANTING_SCREEN_GEAR_SLOT.name() + 0) != slot);
        // Drawables are compared by identity, so the expected star must be the very instance the
        // screen's assets hand out.
        assertEquals(1, starsOn(root.findActor(TutorialTarget.ENCHANTING_SCREEN_GEAR_SLOT.name() + 0), screen.getAssets().getDrawable("base/star_on")));
        // saved is the server's hero, so this waits for the server to store the new rank.
        runUntilServerHas("the enchant", () -> saved.getSlot(ItemSlot.ONE).getLevel() == 1);
        assertEquals(10 * dust, saved.getSlot(ItemSlot.ONE).getExperience());
        assertEquals(0, account.getItemCount(ItemType.SHIMMER_DUST));
        assertEquals(1000000 - gold, account.getUnitCount(CurrencyType.GOLD));
    }

    /** How many of the group's stars are lit. */
    private static int starsOn(Group group, Drawable on) {
        int count = 0;
        for (Actor actor : group.getChildren()) {
            // Images are counted, and nested groups are searched further, so stars at any depth
            // are found.
            if (actor instanceof Image && ((Image) actor).getDrawable() == on) count++;
            if (actor instanceof Group) count += starsOn((Group) actor, on);
        }
        return count;
    }
}
