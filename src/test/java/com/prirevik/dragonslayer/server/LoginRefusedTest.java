package com.prirevik.dragonslayer.server;

import static org.junit.Assert.assertEquals;

import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.GameMessageType;

import org.junit.Test;

/**
 * The stand-in server turns the player away at the login: the game shows the error it answered with.
 * (A class of its own: the refused game stays alive in its JVM.)
 */
public class LoginRefusedTest extends LoggedInTest {
    @Test
    public void theClientShowsTheErrorTheServerAnswersTheLoginWith() throws Exception {
        String text = "The realm is closed for maintenance.";
        server.refuseLogins(GameMessageType.STICKY, text);
        GameContext game = launch();
        runUntil("the error on screen", () -> shows(game.getStage().getRoot(), text));
        assertEquals(0L, game.getPlayerState().getId());
        server.refuseLogins(null, null);
    }
}
