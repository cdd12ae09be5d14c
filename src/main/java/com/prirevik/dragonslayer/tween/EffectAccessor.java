/*
 * Drives pooled combat labels through the tween engine by three single-value properties. Each
 * getValues case returns 1, so the engine interpolates one float, and setValues writes it back
 * through the label's setters or, for alpha, into its colour directly.
 */
package com.prirevik.dragonslayer.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.prirevik.dragonslayer.effect.PooledLabel;

/**
 * Tweens the floating combat labels: their rise, alpha and scale.
 */
public class EffectAccessor implements TweenAccessor<PooledLabel> {
    public static final int Y_OFFSET = 1;
    public static final int ALPHA = 2;
    public static final int SCALE = 3;

    @Override
    public int getValues(PooledLabel target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case Y_OFFSET:
                returnValues[0] = target.getYOffset();
                return 1;
            case ALPHA:
                returnValues[0] = target.getColor().a;
                return 1;
            // Scale goes through getLabelScale and setLabelScale as a single factor rather than
            // separate X and Y values.
            case SCALE:
                returnValues[0] = target.getLabelScale();
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(PooledLabel target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case Y_OFFSET:
                target.setYOffset(newValues[0]);
                break;
            case ALPHA:
                // Alpha changes in place, so a fading label keeps its tint.
                target.getColor().a = newValues[0];
                break;
            case SCALE:
                target.setLabelScale(newValues[0]);
                break;
            default:
                assert false;
        }
    }
}
