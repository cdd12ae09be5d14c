/*
 * Click listener that removes its tutorial arrow from the stage when clicked; the arrow attaches
 * it to the target it points at.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DismissClickListener extends ClickListener {
    final TutorialArrow arrow;

    DismissClickListener(TutorialArrow arrow) {
        super();
        this.arrow = arrow;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.arrow.remove();
    }
}
