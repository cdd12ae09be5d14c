/*
 * Fades a spine skeleton for the tween engine. getValues reports the alpha of the skeleton's
 * colour as one float, and setValues writes the interpolated alpha into that colour in place,
 * keeping its red, green and blue.
 */
package com.prirevik.dragonslayer.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.esotericsoftware.spine.Skeleton;

/**
 * Tweens the alpha of a spine skeleton's tint.
 */
public class SkeletonAccessor implements TweenAccessor<Skeleton> {
    public static final int ALPHA = 2;

    @Override
    public int getValues(Skeleton target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case ALPHA:
                returnValues[0] = target.getColor().a;
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(Skeleton target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case ALPHA:
                target.getColor().a = newValues[0];
                break;
            default:
                assert false;
        }
    }
}
