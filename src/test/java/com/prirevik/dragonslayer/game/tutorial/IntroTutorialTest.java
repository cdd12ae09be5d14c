package com.prirevik.dragonslayer.game.tutorial;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.TutorialAct;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.herocard.FairyHeroButton;
import com.prirevik.dragonslayer.screens.TutorialAttackScreen;
import com.prirevik.dragonslayer.server.LoggedInTest;

import org.junit.Test;

/**
 * The intro's first act, as a new player meets it: the scripted fight starts, its dialog is tapped
 * through, and the hero button the tutorial points at casts the first skill; every step the
 * tutorial takes is saved on the server.
 */
public class IntroTutorialTest extends LoggedInTest {
    @Test
    public void aNewPlayerPlaysTheIntroFightByTheTutorialsPointers() throws Exception {
        GameContext game = login(); // a new player: the intro not played
        runUntil("the intro fight", () -> game.getScreenManager().getCurrentScreen() instanceof TutorialAttackScreen);
        Group root = game.getStage().getRoot();
        Actor[] pointedAt = new Actor[1];
        long[] nextTap = { 0 };
        // The player follows the tutorial: taps what its arrow points at, else taps to continue.
        runUntil("the first cast", () -> {
            if (game.getPlayerState().getCounter(TutorialType.INTRO).getCurrent() >= 8) return true;
            if (System.currentTimeMillis() < nextTap[0]) return false;
            nextTap[0] = System.currentTimeMillis() + 300;
            for (TutorialHint hint : TutorialHelper.getActors(game.getPlayerState())) {
                Actor target = root.findActor(hint.buildKey());
                if (target != null && target.isVisible()) {
                    tap(pointedAt[0] = target);
                    return false;
                }
            }
            Actor next = withListener(root, "TapToContinueListener");
            if (next != null && next.isVisible()) tap(next);
            return false;
        });

        // The arrow pointed at the Dragon Lady's button, and her skill went off.
        assertEquals(UnitType.DRAGON_LADY, ((FairyHeroButton) pointedAt[0]).getUnit().hasBlockingEffect().getKind());
        int step = game.getPlayerState().getCounter(TutorialType.INTRO).getCurrent();
        assertEquals(8, step);
        runUntilServerHas("the step saved", () -> serverStep() == step);
    }

    private static int serverStep() {
        for (TutorialAct act : server.getAccount().getProfile().getData().entries) {
            if (act.type == TutorialType.INTRO) return act.step;
        }
        return -1;
    }
}
