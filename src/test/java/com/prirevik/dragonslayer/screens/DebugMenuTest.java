/*
 * Turns on the developer build, then walks the debug menu through the real UI from a logged-in
 * main menu. The static block must run before any test code reads the build type. The test finds
 * each control by its listener's class name with withListener, waits for each screen with
 * runUntil, and after every change bound for the server checks the client's profile first and then
 * the server's. The under helper turns a label into whatever a touch on it hits, because the
 * rarity picker's entries are buttons that wrap labels.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.prirevik.dragonslayer.BuildType;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.animtool.ListPicker;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.mainmenu.MainMenuButton;
import com.prirevik.dragonslayer.mainmenu.MainMenuSection;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.HeroSummaryWindow;

import java.lang.reflect.Field;

import org.junit.Test;

import sun.misc.Unsafe;

/**
 * The debug menu of a developer build, opened from the main menu's debug button: All Heroes lists
 * every hero at the rarity picked, and the team level set to 70 and raised by ten on both sides,
 * the heroes' cards still showing after.
 */
public class DebugMenuTest extends LoggedInTest {
    static {
        // A developer build: the game built with the build type DEVELOPER (GameConfig.buildType).
        try {
            // Loading GameConfig first runs its static initializer, so that initializer cannot
            // later overwrite the value written below.
            Class.forName(GameConfig.class.getName()); // its own values set first
            // getField finds public fields only; a missing field throws NoSuchFieldException,
            // which is rethrown as IllegalStateException, so the test class fails to load.
            Field type = GameConfig.class.getField("buildType");
            // The Unsafe instance is read from its private static field because Unsafe.getUnsafe
            // refuses callers outside the boot class path.
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe unsafe = (Unsafe) theUnsafe.get(null);
            // Writes DEVELOPER straight into buildType's static storage at its offset, so every
            // later read of GameConfig.buildType sees it; the debug button's visibility checked in
            // the test depends on this.
            unsafe.putObject(unsafe.staticFieldBase(type), unsafe.staticFieldOffset(type), BuildType.DEVELOPER);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void allHeroesShowsEveryHeroAndTheTeamLevelIsSetOnBothSides() throws Exception {
        // The server's copy of the profile; client below is the game's copy, and each change is
        // checked on both.
        PlayerProfile account = server.getAccount().getProfile();
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        Group root = game.getStage().getRoot();
        MainMenuButton debug = menuButton(root, MainMenuSection.DEBUG);
        // The button is expected to show only in a developer build, so this also shows that the
        // static block took effect.
        assertTrue("a developer build's debug button", debug.isVisible());
        tap(withListener(debug, "MainMenuButtonListener"));
        runUntil("the debug menu", () -> withListener(root, "OpenScreenListener2") != null);

        tap(withListener(root, "OpenScreenListener2")); // All Heroes
        runUntil("the grid of heroes", () -> withListener(root, "RaritySelectButtonListener") != null);
        tap(withListener(root, "RaritySelectButtonListener"));
        // The newest ListPicker is the one just opened, and its BLUE entry is found by the enum's
        // name.
        Actor blue = label(last(root, ListPicker.class), Rarity.BLUE.name()); // above the player's heroes' own
        // The picker grows open, so until it is full size the actor under the label's center may
        // not be the button holding it; this waits until the hit is a Button that contains the
        // label.
        runUntil("the picker grown", () -> under(blue) instanceof Button && blue.isDescendantOf(under(blue)));
        tap(under(blue));
        // The picker closes once the pick is taken, and only then do the cards show the new
        // rarity.
        runUntil("the picker closed", () -> last(root, ListPicker.class) == null);
        assertTrue("the rarity picked", shows(root, Rarity.BLUE.name()));
        // Every hero type the stats know must have a card, at its base star count and with the
        // picked rarity in getState.
        for (UnitType kind : UnitStats.getUnitTypes()) {
            HeroCard card = heroCard(root, kind);
            assertNotNull(kind.name(), card);
            assertEquals(kind.name(), UnitStats.getStars(kind), card.getHero().getAscension());
            assertEquals(kind.name(), Rarity.BLUE, card.getHero().getState());
        }

        tap(withListener(root, "BackButtonListener"));
        runUntil("the debug menu", () -> withListener(root, "SetTeamLevel70Listener") != null);
        tap(withListener(root, "SetTeamLevel70Listener"));
        // The client applies the level as soon as the button is tapped; the server's copy is
        // awaited on the next line.
        assertEquals(70, client.getTeamLevel());
        runUntilServerHas("team level 70", () -> account.getTeamLevel() == 70);
        tap(withListener(root, "TeamLevelIncreaseTenListener"));
        // Ten added to 70 gives 80.
        assertEquals(80, client.getTeamLevel());
        runUntilServerHas("team level 80", () -> account.getTeamLevel() == 80);

        game.getScreenManager().showScreen(new HeroMgmtScreen());
        // Tutorial target names double as actor names, which is what findActor matches.
        runUntil("the hero cards", () -> root.findActor(TutorialTarget.HERO_MGMT_DRAGON_LADY.name()) != null);
        tap(root.findActor(TutorialTarget.HERO_MGMT_DRAGON_LADY.name()));
        HeroSummaryWindow card = last(root, HeroSummaryWindow.class);
        int level = client.findHero(UnitType.DRAGON_LADY).getLevel();
        assertTrue("the card shows the level", shows(card, TextKeys.levelX.format(level).toString()));
        // The expected text is built with the same formatter the UI uses, so it matches the card's
        // label character for character.
        assertTrue("the card shows the exp the level needs", shows(card, UiUtils.formatCount(UnitStats.getExpToLevel(level))));
    }

    /** The actor a finger on the middle of this one lands on. */
    private static Actor under(Actor actor) {
        // The center, given in the actor's own coordinates, is turned into stage coordinates;
        // Stage.hit with touchable true returns the topmost touchable actor there, or null.
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return actor.getStage().hit(at.x, at.y, true);
    }
}
