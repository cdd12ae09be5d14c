/*
 * Gesture listener that also receives scroll amounts on both axes.
 */
package com.prirevik.gesture;

import com.badlogic.gdx.input.GestureDetector.GestureListener;

public interface GestureScrollListener extends GestureListener
{
    public boolean scrolled(float amountX, float amountY);
}
