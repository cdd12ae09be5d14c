package com.prirevik.dragonslayer.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.ServerEnvironment;
import com.prirevik.dragonslayer.android.AndroidLauncher;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.GameMessageType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.device.Phone;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The game, started as on the phone, logs in to the stand-in servers on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class GameServerLoginTest {
    static {
        System.setProperty("dragonslayer.channel", ServerEnvironment.LOCAL.name());
    }

    private GameServer server;
    private ContentServer content;

    @Before
    public void startServers() throws Exception {
        server = new GameServer();
        server.start(ServerEnvironment.LOCAL.getPort());
        content = new ContentServer(new File("."));
        content.start(ContentServer.PORT);
    }

    @After
    public void stopServers() {
        content.stop();
        server.stop();
    }

    private static GameContext launch() throws Exception {
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        Phone.showSurface(1280, 720);
        return (GameContext) Gdx.app.getApplicationListener();
    }

    /** Runs the game's frames until the condition holds. */
    private static void runUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            Phone.drawFrame();
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    @Test
    public void theClientBuildsTheNewPlayerFromBootData() throws Exception {
        GameContext game = launch();
        runUntil("the login", () -> game.getPlayerState().getId() == GameServer.USER_ID);

        PlayerProfile client = game.getPlayerState();
        PlayerProfile server = this.server.getAccount().getProfile();
        assertEquals(server.getName(), client.getName());
        assertEquals(1, client.getTeamLevel());
        for (UnitType hero : PlayerAccount.STARTING_HEROES) {
            assertNotNull(hero + " is one of the new player's heroes", client.findHero(hero));
        }
        for (CurrencyType currency : new CurrencyType[] { CurrencyType.STAMINA, CurrencyType.POWER_POINTS, CurrencyType.GOLD, CurrencyType.DIAMONDS,
                CurrencyType.GOLD_CHEST }) {
            assertEquals(currency.name(), server.getUnitCount(currency), client.getUnitCount(currency));
        }
        assertTrue(client.getUnitCount(CurrencyType.STAMINA) > 0);
    }

    @Test
    public void theClientShowsTheErrorTheServerAnswersTheLoginWith() throws Exception {
        String text = "The realm is closed for maintenance.";
        server.refuseLogins(GameMessageType.STICKY, text);
        GameContext game = launch();
        runUntil("the error on screen", () -> shows(game.getStage().getRoot(), text));
        assertEquals(0L, game.getPlayerState().getId());
    }

    private static boolean shows(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text) && actor.isVisible()) return true;
            if (actor instanceof Group && shows((Group) actor, text)) return true;
        }
        return false;
    }
}
