/*
 * Exposes a spawned projectile's heading to the tween engine so that its direction can turn
 * smoothly over time. getValues reads the heading as one float, and setValues writes the
 * interpolated angle straight back.
 */
package com.prirevik.dragonslayer.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.prirevik.dragonslayer.game.entity.Spawn;

/**
 * Tweens the heading of a spawned projectile, in degrees.
 */
public class MoverAccessor implements TweenAccessor<Spawn> {
    /**
     * The code only has to be distinct within this accessor.
     */
    public static final int HEADING = 8;

    @Override
    public int getValues(Spawn target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case HEADING:
                returnValues[0] = target.getHeading();
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(Spawn target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case HEADING:
                target.setHeading(newValues[0]);
                break;
            default:
                assert false;
        }
    }
}
