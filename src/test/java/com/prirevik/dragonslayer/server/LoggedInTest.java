package com.prirevik.dragonslayer.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.ServerEnvironment;
import com.prirevik.dragonslayer.android.AndroidLauncher;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.device.Phone;
import com.prirevik.dragonslayer.screens.MainMenuScreen;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The game, started as on the phone, against the stand-in servers on this machine: what the job tests
 * share. The servers run for the whole class, so its tests can share one login (a static game the
 * first test's login sets).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LoggedInTest {
    static {
        System.setProperty("dragonslayer.channel", ServerEnvironment.LOCAL.name());
    }

    protected static GameServer server;
    protected static ContentServer content;

    @BeforeClass
    public static void startServers() throws Exception {
        server = new GameServer();
        server.start(ServerEnvironment.LOCAL.getPort());
        content = new ContentServer(new File("."));
        content.start(ContentServer.PORT);
    }

    @AfterClass
    public static void stopServers() {
        content.stop();
        server.stop();
    }

    protected static GameContext launch() throws Exception {
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        Phone.showSurface(1280, 720);
        return (GameContext) Gdx.app.getApplicationListener();
    }

    /** Launches the game and runs it until the login is through. */
    protected static GameContext login() throws Exception {
        GameContext game = launch();
        runUntil("the login", () -> game.getPlayerState().getId() == GameServer.USER_ID);
        return game;
    }

    /** Logs in a player who has played the intro, and runs the game until the main menu shows. */
    protected static GameContext loginToMainMenu() throws Exception {
        server.getAccount().setTutorialStep(TutorialType.INTRO, 72); // the intro act's target count
        GameContext game = login();
        runUntil("the main menu", () -> game.getScreenManager().getCurrentScreen() instanceof MainMenuScreen);
        return game;
    }

    /** Runs the game's frames until the condition holds. */
    protected static void runUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            Phone.drawFrame();
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /**
     * Runs the game until the condition holds, checked on the server's copy once the client sent
     * what changed it; the server must have refused nothing (no error and resync came back).
     */
    protected static void runUntilServerHas(String what, BooleanSupplier condition) throws InterruptedException {
        runUntil(what, () -> condition.getAsBoolean() || !server.refusals.isEmpty());
        assertEquals("what the server refused", "[]", server.refusals.toString());
    }

    /** A tap on the actor: the touch down and up a finger there sends it. */
    protected static void tap(Actor actor) {
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStageX(at.x);
            event.setStageY(at.y);
            actor.fire(event);
        }
    }

    /** The first actor in the group (at any depth) that has a listener of the given class. */
    protected static Actor withListener(Group group, Class<?> listener) {
        for (Actor actor : group.getChildren()) {
            for (EventListener l : actor.getListeners()) {
                if (listener.isInstance(l)) return actor;
            }
            Actor found = actor instanceof Group ? withListener((Group) actor, listener) : null;
            if (found != null) return found;
        }
        return null;
    }

    protected static boolean shows(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text) && actor.isVisible()) return true;
            if (actor instanceof Group && shows((Group) actor, text)) return true;
        }
        return false;
    }
}
