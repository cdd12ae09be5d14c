/*
 * Gesture detector that passes scroll events to the same listener it gives the superclass for
 * other gestures.
 */
package com.prirevik.gesture;

import com.badlogic.gdx.input.GestureDetector;

public class ListenerGestureDetector extends GestureDetector
{
    private GestureScrollListener listener;
    
    public ListenerGestureDetector(float halfTapSquareSize, float tapCountInterval, float longPressSeconds, float maxFlingDelay, GestureScrollListener listener)
    {
        super(halfTapSquareSize, tapCountInterval, longPressSeconds, maxFlingDelay, listener);
        this.listener = listener;
    }
    
    /**
     * Returns the listener's answer, so the listener decides whether the scroll counts as handled.
     */
    @Override
    public boolean scrolled(float amountX, float amountY)
    {
        return listener.scrolled(amountX, amountY);
    }
}
