/*
 * Watches pans on a scroll list screen's pane so that sideways drags take touch focus from other
 * actors.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.prirevik.dragonslayer.AppHolder;

class ScrollPanListener extends ActorGestureListener {
    final ScrollListScreen screen;

    ScrollPanListener(ScrollListScreen screen) {
        this.screen = screen;
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        // a horizontal pan hands the touch focus to the scroll pane
        if(Math.abs(deltaX) >= 2.0F) {
            // The pane's first listener keeps the focus; a move under 2 on x, such as 1.5, leaves
            // focus as it is.
            AppHolder.app.getStage().cancelTouchFocusExcept(this.screen.scrollPane.getListeners().first(), this.screen.scrollPane);
        }

    }
}
