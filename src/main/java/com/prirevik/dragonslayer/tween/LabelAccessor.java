/*
 * Drives styled labels from the tween engine. The numeric types read the label's current number
 * and write back whole numbers, so a counter ticks up through integers, while the colour types
 * write into the label's colour.
 */
package com.prirevik.dragonslayer.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.graphics.Color;
import com.prirevik.common.text.label.StyledLabel;

/**
 * Tweens styled labels: a counting number or percent, the tint and the alpha.
 */
public class LabelAccessor implements TweenAccessor<StyledLabel> {
    public static final int NUMBER = 1;
    public static final int PERCENT = 2;
    public static final int COLOR = 3;
    public static final int ALPHA = 4;

    @Override
    public int getValues(StyledLabel target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case NUMBER:
            // Both numeric types start from getNumber and differ only in how setValues asks for
            // the number to be shown.
            case PERCENT:
                returnValues[0] = target.getNumber();
                return 1;
            // Four values, so the engine's combined-attributes limit must be at least 4 for this
            // type.
            case COLOR:
                Color color = target.getColor();
                returnValues[0] = color.r;
                returnValues[1] = color.g;
                returnValues[2] = color.b;
                returnValues[3] = color.a;
                return 4;
            case ALPHA:
                returnValues[0] = target.getColor().a;
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(StyledLabel target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case NUMBER:
                // Math.round turns the interpolated float into a whole number, rounding halves up,
                // so 41.5 shows as 42 and 41.4 as 41.
                target.showNumber(Math.round(newValues[0]), false);
                break;
            case PERCENT:
                target.showNumber(Math.round(newValues[0]), true);
                break;
            case COLOR:
                target.setColor(newValues[0], newValues[1], newValues[2], newValues[3]);
                break;
            case ALPHA:
                target.getColor().a = newValues[0];
                break;
            default:
                assert false;
        }
    }
}
