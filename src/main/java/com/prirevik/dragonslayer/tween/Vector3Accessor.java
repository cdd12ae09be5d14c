/*
 * Gives the tween engine single-axis and paired-axis views of a Vector3 and writes the
 * interpolated values straight into its components. The paired types return 2 values, so one tween
 * moves two axes with a shared easing.
 */
package com.prirevik.dragonslayer.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.math.Vector3;

/**
 * Tweens battle positions: one axis, or a pair of axes for arcs and waypoint paths.
 */
public class Vector3Accessor implements TweenAccessor<Vector3> {
    public static final int X = 1;
    public static final int Y = 2;
    /**
     * XZ and YZ pair an axis with z and leave the third component alone, so a linear XZ tween from
     * (0, 4, 0) to x 10 and z 3 is at (5, 4, 1.5) halfway.
     */
    public static final int XZ = 5;
    public static final int YZ = 6;

    @Override
    public int getValues(Vector3 target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case X:
                returnValues[0] = target.x;
                return 1;
            case Y:
                returnValues[0] = target.y;
                return 1;
            case XZ:
                returnValues[0] = target.x;
                returnValues[1] = target.z;
                return 2;
            case YZ:
                returnValues[0] = target.y;
                returnValues[1] = target.z;
                return 2;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(Vector3 target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case X:
                // Each type leaves the components it does not name untouched, so an X tween and a
                // Y tween can run on the same vector at once.
                target.x = newValues[0];
                break;
            case Y:
                target.y = newValues[0];
                break;
            case XZ:
                target.x = newValues[0];
                target.z = newValues[1];
                break;
            case YZ:
                target.y = newValues[0];
                target.z = newValues[1];
                break;
            default:
                assert false;
        }
    }
}
