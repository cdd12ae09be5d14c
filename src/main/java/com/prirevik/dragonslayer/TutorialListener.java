/*
 * Called once per frame while the arrow is displayed, so an implementation runs as often as the
 * arrow is drawn.
 */
package com.prirevik.dragonslayer;

/**
 * Told by the tutorial arrow on every frame it is shown, so a host can follow the tutorial.
 */
public interface TutorialListener {

    void onArrowShown();
}
