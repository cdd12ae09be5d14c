package com.prirevik.dragonslayer.herocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.screens.HeroMgmtScreen;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.ui.ParticleEffectWidget;
import com.prirevik.dragonslayer.ui.dialog2.HeroSummaryWindow;

import org.junit.Test;

/**
 * A hero promoted from its card: every slot of a white hero holding its item, the promote button
 * tapped; the hero green with its slots emptied, the gold untouched (the promotion rule spends
 * none), the same on both sides, and the card showing the new rarity once the sequence is played,
 * its flash gone from the stage once it has played; the gear window closed leaves the player on
 * the card.
 */
public class HeroPromoteTest extends LoggedInTest {
    @Test
    public void aFullyEquippedHeroIsPromotedOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        UnitStatBlock saved = account.findHero(UnitType.DRAGON_LADY);
        for (ItemSlot slot : ItemSlot.getValues()) saved.setSlot(slot, UnitStats.getHeroGearStat(UnitType.DRAGON_LADY, Rarity.WHITE, slot));
        account.setCurrency(CurrencyType.GOLD, 1000, "test");
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        UnitStatBlock hero = client.findHero(UnitType.DRAGON_LADY);
        assertEquals(Rarity.WHITE, hero.getState());

        game.getScreenManager().showScreen(new HeroMgmtScreen());
        Group root = game.getStage().getRoot();
        runUntil("the hero cards", () -> root.findActor(TutorialTarget.HERO_MGMT_DRAGON_LADY.name()) != null);
        tap(root.findActor(TutorialTarget.HERO_MGMT_DRAGON_LADY.name()));
        HeroSummaryWindow card = last(root, HeroSummaryWindow.class);
        assertTrue("the card shows white", shows(card, UiUtils.getRarityLabel(Rarity.WHITE)));
        Actor promote = card.findActor(TutorialTarget.HERO_SUMMARY_PROMOTE_BUTTON.name());
        runUntil("the promote button laid out", () -> promote.getWidth() > 0);
        tap(promote);

        assertEquals(Rarity.GREEN, hero.getState());
        for (ItemSlot slot : ItemSlot.getValues()) assertNull(hero.getSlot(slot));
        assertEquals(1000, client.getUnitCount(CurrencyType.GOLD));
        runUntil("the promotion played to its gear window", () -> last(root, GearCompareWindow.class) != null);
        runUntil("the card shows green", () -> shows(card, UiUtils.getRarityLabel(Rarity.GREEN)));
        runUntil("the flash played and taken off the stage", () -> {
            for (Actor actor : root.getChildren()) if (actor instanceof ParticleEffectWidget) return false;
            return true;
        });
        Actor close = last(root, GearCompareWindow.class).findActor(TutorialTarget.CLOSE_WINDOW.name());
        runUntil("the gear window's close laid out", () -> close.getWidth() > 0);
        tap(close); // back on the hero's card
        runUntil("the gear window closed", () -> last(root, GearCompareWindow.class) == null);
        assertTrue(game.getScreenManager().getCurrentScreen() instanceof HeroMgmtScreen);
        assertEquals(card, last(root, HeroSummaryWindow.class));
        runUntilServerHas("the hero promoted", () -> saved.getState() == Rarity.GREEN);
        for (ItemSlot slot : ItemSlot.getValues()) assertNull(saved.getSlot(slot));
        assertEquals(1000, account.getUnitCount(CurrencyType.GOLD));
    }
}
