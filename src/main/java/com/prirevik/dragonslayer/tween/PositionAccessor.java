/*
 * Lets the tween engine slide a battle entity along X only. getValues reads the x of the vector
 * that getPosition returns, and setValues assigns the new x into that same vector, leaving its
 * other components untouched.
 */
package com.prirevik.dragonslayer.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Tweens the X position of a battle entity.
 */
public class PositionAccessor implements TweenAccessor<Entity> {
    public static final int X = 1;

    @Override
    public int getValues(Entity target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case X:
                returnValues[0] = target.getPosition().x;
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(Entity target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case X:
                target.getPosition().x = newValues[0];
                break;
            default:
                assert false;
        }
    }
}
