/*
 * Fades a libGDX sprite for the tween engine, reading its alpha from the sprite's colour and
 * writing it back through setAlpha on each step.
 */
package com.prirevik.dragonslayer.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Tweens the alpha of a sprite.
 */
public class SpriteAccessor implements TweenAccessor<Sprite> {
    public static final int ALPHA = 1;

    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues) {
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
    public void setValues(Sprite target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case ALPHA:
                // setAlpha also updates the sprite's vertex colours, whereas writing getColor().a
                // alone would leave the drawn sprite unchanged.
                target.setAlpha(newValues[0]);
                break;
            default:
                assert false;
        }
    }
}
