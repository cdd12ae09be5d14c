/*
 * Exposes a vortex's spin speed and grow speed to the tween engine as two independent single-value
 * properties, so a tween ramps the rate of spinning or growing rather than the angle or size
 * itself.
 */
package com.prirevik.dragonslayer.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.prirevik.dragonslayer.ui.dialog2.VortexEffect;

/**
 * Tweens the spin and grow speeds of a vortex.
 */
public class RangeAccessor implements TweenAccessor<VortexEffect> {
    public static final int SPIN_SPEED = 1;
    /**
     * Separate codes let the two speeds run on different tweens, each with its own timing and
     * easing.
     */
    public static final int GROW_SPEED = 2;

    @Override
    public int getValues(VortexEffect target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case SPIN_SPEED:
                returnValues[0] = target.getSpinSpeed();
                return 1;
            case GROW_SPEED:
                returnValues[0] = target.getGrowSpeed();
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(VortexEffect target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case SPIN_SPEED:
                target.setSpinSpeed(newValues[0]);
                break;
            case GROW_SPEED:
                target.setGrowSpeed(newValues[0]);
                break;
            default:
                assert false;
        }
    }
}
