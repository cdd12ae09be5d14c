/*
 * Exposes two single-value properties of effect renderables to the tween engine, a uniform scale
 * and an alpha, each read and written through the renderable's own methods.
 */
package com.prirevik.dragonslayer.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.prirevik.dragonslayer.effect.RenderableEntity;

/**
 * Tweens the scale and alpha of the battle's effect renderables.
 */
public class EmitterAccessor implements TweenAccessor<RenderableEntity> {
    public static final int SCALE = 2;
    public static final int ALPHA = 3;

    @Override
    public int getValues(RenderableEntity target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case SCALE:
                // Only the x component of the scale is read, and setUniformScale writes one factor
                // back, so a renderable at scale (2, 1) tweens from 2 and ends up equal on both
                // axes.
                returnValues[0] = target.getScale().x;
                return 1;
            case ALPHA:
                returnValues[0] = target.getAlpha();
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(RenderableEntity target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case SCALE:
                target.setUniformScale(newValues[0]);
                break;
            case ALPHA:
                target.setAlpha(newValues[0]);
                break;
            default:
                assert false;
        }
    }
}
