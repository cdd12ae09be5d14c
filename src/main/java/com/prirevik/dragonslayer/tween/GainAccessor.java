/*
 * Lets the tween engine animate a fill bar's shown amount. getValues hands over the current amount
 * as one float, and on each step setValues passes the interpolated amount to setAmount, so the bar
 * moves smoothly toward a new value.
 */
package com.prirevik.dragonslayer.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.prirevik.dragonslayer.herocard.FillBarWidget;

/**
 * Tweens the amount a fill bar shows.
 */
public class GainAccessor implements TweenAccessor<FillBarWidget> {
    public static final int AMOUNT = 1;

    @Override
    public int getValues(FillBarWidget target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case AMOUNT:
                returnValues[0] = target.getAmount();
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(FillBarWidget target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case AMOUNT:
                target.setAmount(newValues[0]);
                break;
            default:
                assert false;
        }
    }
}
