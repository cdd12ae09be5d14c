/*
 * Owner of a SpeechBubble that gives the bubble's anchor point and two flags.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.math.Vector2;

public interface BubbleHost {

    SpeechBubble getBubble();

    boolean isInteractive();

    boolean isDismissable();

    Vector2 getAnchor();

}
