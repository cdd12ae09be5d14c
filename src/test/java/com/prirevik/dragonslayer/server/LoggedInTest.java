/*
 * Starts a game server and a content server once per test class, launches the game through Phone
 * on a 1280 by 720 surface, and drives it frame by frame. runUntil is the loop every wait goes
 * through: it draws a frame, idles the Android main looper and sleeps, and fails after sixty
 * seconds. login, loginToMainMenu, runUntilArtDownloaded and runUntilServerHas are all built on
 * it. The finders walk the scene2d actor tree depth-first, matching by class, listener class name
 * or label text. tap, touch and type feed input so the game's own listeners react.
 */
package com.prirevik.dragonslayer.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.ResourceGroup;
import com.prirevik.dragonslayer.ServerEnvironment;
import com.prirevik.dragonslayer.arena.BootData;
import com.prirevik.dragonslayer.arena.ClientInfo;
import com.prirevik.dragonslayer.arena.MessageFactory;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.device.Phone;
import com.prirevik.dragonslayer.download.AssetUpdater;
import com.prirevik.dragonslayer.download.UpdateState;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.mainmenu.MainMenuButton;
import com.prirevik.dragonslayer.mainmenu.MainMenuSection;
import com.prirevik.dragonslayer.network.ZlibCipher;
import com.prirevik.dragonslayer.screens.BattleScreen;
import com.prirevik.dragonslayer.screens.CampaignAttackScreen;
import com.prirevik.dragonslayer.screens.MainMenuScreen;
import com.prirevik.dragonslayer.ui.dialog2.VictoryScreen;

import com.prirevik.net.core.Connection;
import com.prirevik.net.core.ConnectionBuilder;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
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
        // Set in the static initializer, so the channel is in place before any test of a subclass
        // starts the game.
        System.setProperty("dragonslayer.channel", ServerEnvironment.LOCAL.name());
    }

    /**
     * Shared by every test of a subclass; tests use it to set up the server's copy before login
     * and to check it afterwards.
     */
    protected static GameServer server;
    protected static ContentServer content;

    @BeforeClass
    public static void startServers() throws Exception {
        server = new GameServer();
        server.start(ServerEnvironment.LOCAL.getPort());
        // Serves files from the working directory.
        content = new ContentServer(new File("."));
        content.start(ContentServer.PORT);
    }

    @AfterClass
    public static void stopServers() {
        content.stop();
        server.stop();
    }

    protected static GameContext launch() throws Exception {
        Phone.launch();
        // A fixed 1280 by 720 surface keeps layout and coordinates the same on every run.
        Phone.showSurface(1280, 720);
        return (GameContext) Gdx.app.getApplicationListener();
    }

    /** Launches the game and runs it until the login is through. */
    protected static GameContext login() throws Exception {
        GameContext game = launch();
        // The login is through once the client's player id equals the server's fixed USER_ID.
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

    /**
     * Runs the game until the art it downloads in the background after the login (the flags, the
     * fights' worlds) is in: a fight or screen that needs it before then makes the game restart.
     */
    protected static void runUntilArtDownloaded(GameContext game) throws InterruptedException {
        runUntil("the art downloaded after the login", () -> {
            try {
                // All three must hold: the boot listener inactive and neither resource group still
                // missing.
                return game.getBootListener().getState() == UpdateState.NOT_ACTIVE && !AssetUpdater.isAssetMissing(ResourceGroup.UI_DYNAMIC)
                        && !AssetUpdater.isAssetMissing(ResourceGroup.WORLD_ADDITIONAL);
            } catch (Exception e) {
                // Wrapped because a BooleanSupplier cannot throw checked exceptions.
                throw new IllegalStateException(e);
            }
        });
    }

    /** Another player's connection to the server, logged in from its own phone. */
    protected static Connection otherPlayer() throws Exception {
        AtomicBoolean in = new AtomicBoolean();
        Connection other = new ConnectionBuilder(MessageFactory.getInstance()).host("localhost").port(ServerEnvironment.LOCAL.getPort())
                .wrapper(ZlibCipher.class).build();
        // The handler only flips the flag that runUntil waits on once a BootData arrives.
        other.addHandler(BootData.class, (connection, boot) -> in.set(true));
        other.open();
        ClientInfo login = new ClientInfo();
        login.deviceId = "another phone";
        other.send(login);
        runUntil("the other player's login", in::get);
        return other;
    }

    /** Runs the game's frames until the condition holds. */
    protected static void runUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Sixty seconds of wall-clock time; a wait that never ends fails naming the step it was
        // waiting for.
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            // Each pass draws one frame, runs the work posted to the main looper, then sleeps 5 ms
            // before checking again.
            Phone.drawFrame();
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /**
     * Plays the fight out fast until its victory shows, tapping the arrow to each next wave when a
     * wave is won (a wave's end also sets the speed back).
     */
    protected static void playToVictory(Group root, BattleScreen fight) throws InterruptedException {
        // A speed scale of 50 shortens the fight.
        fight.setSpeedScale(50);
        Actor next = withListener(root, "ScreenClickListener"); // the arrow to the next wave
        runUntil("the victory", () -> {
            onToNextWave(next, fight, 50);
            return last(root, VictoryScreen.class) != null;
        });
    }

    /** Taps the arrow to the next wave once the wave is won, and sets the speed again. */
    protected static void onToNextWave(Actor next, BattleScreen fight, float speed) {
        // The arrow counts as shown when its parent's alpha is above zero, and it is tapped only
        // when the model reports the fight one-sided, so no tap lands mid-wave.
        if (next.getParent().getColor().a > 0 && fight.getModel().isOneSided()) {
            tap(next);
            fight.setSpeedScale(speed);
        }
    }

    /**
     * Runs the game until the condition holds, checked on the server's copy once the client sent
     * what changed it; the server must have refused nothing (no error and resync came back).
     */
    protected static void runUntilServerHas(String what, BooleanSupplier condition) throws Exception {
        // Stops early on the first refusal, so a refused request fails at once instead of waiting
        // out the timeout.
        runUntil(what, () -> condition.getAsBoolean() || !server.refusals.isEmpty());
        server.settle(); // the rest of that request's changes are in too
        // Compared as text so the refusals appear in the failure message; an empty list prints [].
        assertEquals("what the server refused", "[]", server.refusals.toString());
    }

    /** A tap on the actor: the touch down and up a finger there sends it. */
    protected static void tap(Actor actor) {
        // The centre is turned into stage coordinates and the events are fired at the actor
        // itself, so an actor on top of it cannot take them.
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // Down then up in that order, since click listeners act on a touch up that follows a touch
        // down on the same actor.
        for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStageX(at.x);
            event.setStageY(at.y);
            actor.fire(event);
        }
    }

    /** A finger on the middle of the actor: the touch goes to whatever is on top there. */
    protected static void touch(Actor actor) {
        // Local centre to stage to screen coordinates, because Stage.touchDown takes screen
        // coordinates and converts them itself.
        Vector2 at = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        actor.getStage().touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
        actor.getStage().touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
    }

    /** Types the text into the field as the keyboard would, with the field focused. */
    protected static void type(TextField field, String text) {
        // Focus comes first, since keyTyped goes to the stage's keyboard focus.
        field.getStage().setKeyboardFocus(field);
        for (char c : text.toCharArray()) field.getStage().keyTyped(c);
    }

    /** The first actor in the group (at any depth) that has a listener of the class so named. */
    protected static Actor withListener(Group group, String listener) {
        // Depth-first in child order, with an actor's own listeners checked before its children;
        // only the listener's simple class name is compared.
        for (Actor actor : group.getChildren()) {
            for (EventListener l : actor.getListeners()) {
                if (l.getClass().getSimpleName().equals(listener)) return actor;
            }
            Actor found = actor instanceof Group ? withListener((Group) actor, listener) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The main menu's button of the section, at any depth of the group. */
    protected static MainMenuButton menuButton(Group group, MainMenuSection section) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof MainMenuButton && ((MainMenuButton) actor).getSection() == section) return (MainMenuButton) actor;
            MainMenuButton found = actor instanceof Group ? menuButton((Group) actor, section) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The last visible actor of the type in the group (at any depth): the one shown last. */
    protected static <T extends Actor> T last(Group group, Class<T> type) {
        T found = null;
        for (Actor actor : group.getChildren()) {
            // A later match overwrites an earlier one, so with two visible dialogs of one type the
            // one later in the tree is returned.
            if (type.isInstance(actor) && actor.isVisible()) found = type.cast(actor);
            T inner = actor instanceof Group ? last((Group) actor, type) : null;
            if (inner != null) found = inner;
        }
        return found;
    }

    /** The first visible label in the group (at any depth) that reads the text. */
    protected static Label label(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            // The whole text must match exactly; a label that only contains it does not count.
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text) && actor.isVisible()) return (Label) actor;
            Label found = actor instanceof Group ? label((Group) actor, text) : null;
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Answers whether any visible label in the group, at any depth, reads exactly the text; the
     * same walk as label, without returning the label.
     */
    protected static boolean shows(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text) && actor.isVisible()) return true;
            if (actor instanceof Group && shows((Group) actor, text)) return true;
        }
        return false;
    }

    /** The first card (at any depth) that shows the hero of that kind. */
    protected static HeroCard heroCard(Group group, UnitType kind) {
        for (Actor actor : group.getChildren()) {
            // Cards with no hero are skipped before their kind is read.
            if (actor instanceof HeroCard && ((HeroCard) actor).getHero() != null && ((HeroCard) actor).getHero().getKind() == kind) return (HeroCard) actor;
            HeroCard found = actor instanceof Group ? heroCard((Group) actor, kind) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** From a campaign level's panel: its Continue, then the team's Fight; runs until the fight shows. */
    protected static CampaignAttackScreen fightFromLevelPanel(GameContext game, Group root) throws InterruptedException {
        // Each step waits for its button before tapping, because the panel and the team screen
        // appear over later frames.
        runUntil("the level's panel", () -> withListener(root, "ContinueClickListener") != null);
        tap(withListener(root, "ContinueClickListener"));
        runUntil("the team", () -> withListener(root, "FightButtonListener") != null);
        tap(withListener(root, "FightButtonListener"));
        runUntil("the fight", () -> game.getScreenManager().getCurrentScreen() instanceof CampaignAttackScreen);
        return (CampaignAttackScreen) game.getScreenManager().getCurrentScreen();
    }

    /** Taps the victory's Continue, once the window has laid it out. */
    protected static void continueFromVictory(Group root) throws InterruptedException {
        // The Continue is found by its tutorial target name inside the last victory window.
        Actor next = last(root, VictoryScreen.class).findActor(TutorialTarget.VICTORY_CONTINUE_BUTTON.name());
        // Width 0 means not laid out yet, and a tap then would be fired at the wrong point.
        runUntil("the victory's Continue laid out", () -> next.getWidth() > 0);
        tap(next);
    }
}
