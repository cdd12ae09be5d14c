/*
 * Lets the tween engine fade a Color by its alpha alone. getValues reports one value, and
 * setValues writes it back into the same Color object, so whatever draws with that colour picks up
 * each step while red, green and blue stay as they were.
 */
package com.prirevik.dragonslayer.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.graphics.Color;

/**
 * Tweens the alpha of a colour, such as a skeleton's tint.
 */
public class ColorAccessor implements TweenAccessor<Color> {
    public static final int ALPHA = 1;

    @Override
    public int getValues(Color target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case ALPHA:
                returnValues[0] = target.a;
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(Color target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case ALPHA:
                target.a = newValues[0];
                break;
            default:
                assert false;
        }
    }
}
