/*
 * Plays one shared click sound for button clicks anywhere on the stage. The constructor puts a
 * capture listener on the root, so ClickSoundListener sees every touch first. On touchDown it
 * finds the button under the touch by walking up the parent chain. On touchUp it plays clickSound
 * only if the touch ends over that same button and the button is not listed in silentButtons.
 */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The game's stage: a Stage on a viewport and a batch that plays the button click sound whenever a
 * button is clicked, unless the sound was turned off for that button.
 */
public class PBStage extends Stage {

    /** Played on every button click; null plays nothing. */
    public static Sound clickSound;

    /**
     * The keys are weak, so a silenced button can still be garbage collected once nothing else
     * refers to it. The set is static, so silencing a button applies on every stage.
     */
    private static final Set<Button> silentButtons = Collections.newSetFromMap(new WeakHashMap<Button, Boolean>());

    public PBStage(Viewport viewport, Batch batch) {
        super(viewport, batch);
        // A capture listener on the root sees every touch before the buttons' own listeners do.
        getRoot().addCaptureListener(new ClickSoundListener());
    }

    /**
     * Clicks of this button play no click sound, e.g. when its listener plays a sound of its own.
     */
    public static void disableClickSound(Button button) {
        silentButtons.add(button);
    }

    /**
     * Walks up from the touched actor to the nearest Button ancestor, for example from a label
     * inside a button, and returns null when there is none.
     */
    static Button findButton(Actor actor) {
        while (actor != null && !(actor instanceof Button)) {
            actor = actor.getParent();
        }
        return (Button) actor;
    }

    /**
     * Remembers the button a touch went down on and plays the sound when the touch is lifted over
     * it, as the button's own click listener decides a click.
     */
    static class ClickSoundListener extends InputListener {
        private final Vector2 tmp = new Vector2();
        private Button pressed;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Only pointer 0 with the primary mouse button counts. Returning false here means this
            // listener gets no touchUp for any other touch.
            if (pointer != 0 || button != 0) return false;
            this.pressed = findButton(event.getTarget());
            return this.pressed != null;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            Button target = this.pressed;
            // Cleared before the checks so that a later touch never reuses a stale button.
            this.pressed = null;
            if (target == null || clickSound == null || target.isDisabled() || silentButtons.contains(target)) return;
            // isOver expects the button's local coordinates, so the stage point where the touch
            // was lifted is converted first.
            target.stageToLocalCoordinates(this.tmp.set(event.getStageX(), event.getStageY()));
            if (target.getClickListener().isOver(target, this.tmp.x, this.tmp.y)) {
                clickSound.play();
            }
        }
    }
}
