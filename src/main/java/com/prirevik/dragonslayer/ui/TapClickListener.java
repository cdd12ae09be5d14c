/*
 * Base click listener whose tap square is scaled for display density. Clicks on a disabled Button
 * go to onDisabledClick, and all other clicks go to onClick.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.dragonslayer.enummap.UiUtils;

public abstract class TapClickListener extends ClickListener {

    public TapClickListener() {
        super();
        // Moving the touch farther than this scaled square from its start cancels the tap, so it
        // is not reported as a click.
        setTapSquareSize(UiUtils.scaleDp(14.0F));
    }

    public abstract void onClick(InputEvent event);

    /**
     * Empty by default, so clicks on a disabled button are ignored unless a subclass overrides
     * this.
     */
    public void onDisabledClick(InputEvent event) {}

    @Override
    public void clicked(InputEvent event, float x, float y) {
        final Actor actor = event.getListenerActor();
        if (actor instanceof Button && ((Button) actor).isDisabled())
            onDisabledClick(event);
        else
            onClick(event);
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        super.touchDragged(event, x, y, pointer);
    }
}
