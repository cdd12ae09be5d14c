/*
 * Tweens a Vector2's x and y together under one code, so both follow the same timing and easing.
 * getValues returns 2 for the pair, and setValues writes both components back with set.
 */
package com.prirevik.dragonslayer.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.math.Vector2;

/**
 * Tweens both components of a 2D vector.
 */
public class Vector2Accessor implements TweenAccessor<Vector2> {
    /**
     * The code only needs to be distinct within this accessor.
     */
    public static final int XY = 4;

    @Override
    public int getValues(Vector2 target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case XY:
                returnValues[0] = target.x;
                returnValues[1] = target.y;
                return 2;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(Vector2 target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case XY:
                target.set(newValues[0], newValues[1]);
                break;
            default:
                assert false;
        }
    }
}
