/*
 * Seeds a level-3 hero part way through its level plus five experience vials, logs in, and feeds
 * three vials through the bubble that the experience plus opens. The expected values follow from
 * 60 exp a vial: 100 + 3 × 60 = 280, which passes the 207 level 3 needs and leaves level 4 with
 * 280 − 207 = 73. The client's level, exp and card text are checked at once. The bar and the
 * level-up text are waited for, and the server is polled for the spent vials.
 */
package com.prirevik.dragonslayer.herocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.screens.HeroMgmtScreen;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.AddExpButton;
import com.prirevik.dragonslayer.ui.dialog2.HeroSummaryWindow;

import org.junit.Test;

/**
 * A hero levelled up from its card: the hero picked in the hero management screen, experience
 * vials given to it from the plus beside its experience bar, and its new level and experience,
 * and the vials spent, the same on both sides.
 */
public class HeroLevelUpTest extends LoggedInTest {
    @Test
    public void aHeroIsLevelledUpWithVialsOnBothSides() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        account.setTeamLevel(10); // heroes may rise above level 3
        UnitStatBlock saved = account.findHero(UnitType.DRAGON_LADY); // a two-star hero
        saved.setLevel(3); // its level
        saved.setXp(100); // its exp, of the 207 level 3 needs
        account.addItem(ItemType.EXP_VIAL, 5, false, "test");
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        UnitStatBlock hero = client.findHero(UnitType.DRAGON_LADY);

        game.getScreenManager().showScreen(new HeroMgmtScreen());
        Group root = game.getStage().getRoot();
        runUntil("the hero cards", () -> root.findActor(TutorialTarget.HERO_MGMT_DRAGON_LADY.name()) != null);
        tap(root.findActor(TutorialTarget.HERO_MGMT_DRAGON_LADY.name()));
        HeroSummaryWindow card = last(root, HeroSummaryWindow.class);
        assertTrue("the card shows the level", shows(card, TextKeys.levelX.format(3).toString()));
        assertTrue("the card shows the exp the level needs", shows(card, UiUtils.formatCount(UnitStats.getExpToLevel(3))));
        // The card's last progress bar is taken as the exp bar. Its amount is a fraction of the
        // level's need: 100 / 207 ≈ 0.483 here.
        QueuedProgressBar bar = last(card, QueuedProgressBar.class);
        assertEquals(100f / UnitStats.getExpToLevel(3), bar.getAmount(), 1e-4f);
        tap(card.findActor(TutorialTarget.HERO_SUMMARY_EXP_PLUS_BUTTON.name()));
        // Searched from the stage root, not from the card.
        AddExpButton vials = vialButton(root);
        for (int i = 0; i < 3; i++) tap(vials); // 60 exp each: the second levels up, the third adds to level 4

        assertEquals(4, hero.getLevel()); // the level
        // The exp carried past the level-up: 100 + 180 − 207 = 73.
        int xp = 100 + 3 * 60 - UnitStats.getExpToLevel(3);
        assertEquals(xp, hero.getXp());
        assertEquals(2, client.getItemCount(ItemType.EXP_VIAL));
        assertTrue("the card shows the new level", shows(card, TextKeys.levelX.format(4).toString()));
        assertTrue("the card shows the exp the new level needs", shows(card, UiUtils.formatCount(UnitStats.getExpToLevel(4))));
        runUntil("the level-up told", () -> shows(root, TextKeys.levelUp.toString()));
        // The bar is polled rather than read at once, until it reaches 73 over level 4's need.
        runUntil("the exp bar filled", () -> Math.abs(bar.getAmount() - xp / (float) UnitStats.getExpToLevel(4)) < 1e-4f);
        // Only the vial count is waited on. The level and exp comparisons after it rely on the
        // server having applied every tap by then.
        runUntilServerHas("the vials spent", () -> account.getItemCount(ItemType.EXP_VIAL) == 2);
        assertEquals(hero.getLevel(), saved.getLevel());
        assertEquals(hero.getXp(), saved.getXp());
    }

    /** The vials' button in the bubble the plus opened. */
    private static AddExpButton vialButton(Group group) {
        for (Actor actor : group.getChildren()) {
            // Matched by the item it spends, so other buttons of the same class are passed over.
            // The depth-first walk returns the first match, or null if none.
            if (actor instanceof AddExpButton && ((AddExpButton) actor).getItem() == ItemType.EXP_VIAL) return (AddExpButton) actor;
            AddExpButton found = actor instanceof Group ? vialButton((Group) actor) : null;
            if (found != null) return found;
        }
        return null;
    }
}
