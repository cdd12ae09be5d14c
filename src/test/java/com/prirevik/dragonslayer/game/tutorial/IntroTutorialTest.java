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
 * through, and each hero button the tutorial points at casts its hero's skill, the four of them in
 * turn; every step the tutorial takes is saved on the server.
 */
public class IntroTutorialTest extends LoggedInTest {
    @Test
    public void aNewPlayerPlaysTheIntroFightByTheTutorialsPointers() throws Exception {
        GameContext game = login(); // a new player: the intro not played
        runUntil("the intro fight", () -> game.getScreenManager().getCurrentScreen() instanceof TutorialAttackScreen);
        Group root = game.getStage().getRoot();
        Actor[] pointedAt = new Actor[1];
        long[] nextTap = { 0 };
        // The player follows the tutorial: taps what its arrow points at, else taps to continue;
        // the fight goes on through the four heroes' casts the tutorial asks for.
        for (int cast = 8; cast <= 14; cast += 2) {
            int until = cast;
            runUntil("the intro to step " + until, () -> {
                if (step(game) >= until) return true;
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
            // The arrow pointed at the button of the hero whose cast the step asked for, and the
            // cast went off: the Dragon Lady's, the Electroyeti's, the Understudy's, the Witch's.
            assertEquals(CASTERS[cast / 2 - 4], ((FairyHeroButton) pointedAt[0]).getUnit().hasBlockingEffect().getKind());
            assertEquals(cast, step(game));
        }
        runUntilServerHas("the step saved", () -> serverStep() == 14);
    }

    private static final UnitType[] CASTERS = { UnitType.DRAGON_LADY, UnitType.ELECTROYETI, UnitType.UNSTABLE_UNDERSTUDY,
            UnitType.CRIMSON_WITCH };

    private static int step(GameContext game) {
        return game.getPlayerState().getCounter(TutorialType.INTRO).getCurrent();
    }

    private static int serverStep() {
        for (TutorialAct act : server.getAccount().getProfile().getData().entries) {
            if (act.type == TutorialType.INTRO) return act.step;
        }
        return -1;
    }
}
