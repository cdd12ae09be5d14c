/*
 * Listener on the tutorial arrow that passes a click through to the actor the arrow points at. It
 * sends a touch down and then a touch up to the arrow's stage, 5 units inside the target's
 * lower-left corner. Nothing happens when there is no target or the target's touch is disabled.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ForwardClickListener extends ClickListener {
    final TutorialArrow arrow;

    ForwardClickListener(TutorialArrow arrow) {
        super();
        this.arrow = arrow;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if ((this.arrow.target != null) && (this.arrow.target.getTouchable() != Touchable.disabled)) {
            Vector2 position = this.arrow.target.localToStageCoordinates(new Vector2());
            position.add(5.000000f, 5.000000f);
            Stage stage = this.arrow.getStage();
            // Stage.touchDown takes screen coordinates with y counted from the top, so stage y is
            // flipped against the screen height: on an 800-pixel screen, stage y 105 becomes 695.
            position.y = (Gdx.graphics.getHeight() - position.y);
            if (stage != null) {
                stage.touchDown(((int) position.x), ((int) position.y), 0, 0);
                stage.touchUp(((int) position.x), ((int) position.y), 0, 0);
            }
        }
    }
}
