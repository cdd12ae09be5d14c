package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.BubbleHost;
import com.prirevik.dragonslayer.ui.dialog2.DismissableWidget;

/**
 * Touch listener that opens, keeps or closes the screen's single bubble overlay, stored in
 * screen.sceneOverlay, across down, drag and up events.
 */
class DragDropListener extends InputListener {

    final BaseScreen2 screen;

    DragDropListener(BaseScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true claims the touch so later drag and up events reach this listener; a tap
        // that only closes an overlay is claimed too.
        boolean overlayRemoved = false;
        Actor localHit = screen.game.getStage().hit(x, y, false);
        // Touches inside the open overlay's content leave it open and are not claimed.
        if (screen.sceneOverlay != null && (localHit != null && localHit.isDescendantOf(screen.sceneOverlay.getContent()))) {
            // If the hit actor is part of the current overlay, don't do anything
        } else if (screen.sceneOverlay != null) {
            // Otherwise, if we have an overlay, remove it
            screen.sceneOverlay.remove();
            // Cleared before refreshUI so the refresh sees no overlay.
            screen.sceneOverlay = null;
            screen.refreshUI();
            overlayRemoved = true;
        } else if (event.getTarget() instanceof BubbleHost) {

            // Finally, if there is no overlay and the event target is a
            // bubble host, create the overlay
            BubbleHost interactable = (BubbleHost)event.getTarget();
            // getBubble may return null, in which case nothing is shown and the touch is not
            // claimed.
            screen.sceneOverlay = interactable.getBubble();
            if (screen.sceneOverlay != null) {
                // Give the overlay the target
                screen.sceneOverlay.setTarget(event.getTarget());

                // Show the bubble right away unless it is interactive
                if (!interactable.isInteractive()) {
                    // Interactive bubbles are not added to the stage here; touchUp shows them
                    // inside a DismissableWidget instead.
                    Vector2 anchor = interactable.getAnchor();
                    AppHolder.app.getStage().addActor(screen.sceneOverlay);
                    // Size must be set from the preferred size before anchoring, since placement
                    // against the anchor depends on the size.
                    screen.sceneOverlay.setSize(screen.sceneOverlay.getPrefWidth(), screen.sceneOverlay.getPrefHeight());
                    screen.sceneOverlay.pointAt(anchor.x, anchor.y);
                    screen.sceneOverlay.layout();
                }

                // Refresh the UI for the new overlay
                screen.refreshUI();

                return true;
            }
        }
        return overlayRemoved;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        Actor target;
        if (screen.sceneOverlay != null) {
            target = screen.sceneOverlay.getTarget();
            // A drag on an interactive host drops the pending overlay before touchUp can wrap it;
            // the overlay was never added to the stage, so no remove is needed.
            if (target instanceof BubbleHost && ((BubbleHost)target).isInteractive()) {
                // Dragging from an interactive bubble clears the current overlay
                screen.sceneOverlay = null;
                screen.refreshUI();
            }
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (screen.sceneOverlay != null) {
            Actor target = screen.sceneOverlay.getTarget();
            if (target instanceof BubbleHost) {
                BubbleHost interactable = (BubbleHost)target;
                if (interactable.isInteractive()) {
                    // Show a dismissable wrapper for the overlay
                    DismissableWidget dismissable = new DismissableWidget(screen.assets, screen.sceneOverlay);
                    dismissable.show();
                } else if (!interactable.isDismissable()) {
                    screen.sceneOverlay.remove();
                    screen.sceneOverlay = null;
                    screen.refreshUI();
                }
            }
        }
    }
}
