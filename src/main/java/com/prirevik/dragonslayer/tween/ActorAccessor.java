/*
 * Maps integer tween-type codes to scene2d actor properties for the tween engine. getValues copies
 * the current values into the engine's buffer and returns how many it wrote, and setValues writes
 * the interpolated values back on each step. The two switches must stay in step, with the same
 * count for each type.
 */
package com.prirevik.dragonslayer.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Tweens scene2d actors: rotation, uniform scale, alpha, position, tint and X scale.
 */
public class ActorAccessor implements TweenAccessor<Actor> {
    /**
     * Codes only need to be distinct within this accessor, because the engine pairs them with the
     * class this accessor is registered for.
     */
    public static final int ROTATION = 1;
    public static final int SCALE = 2;
    public static final int ALPHA = 3;
    public static final int X = 4;
    public static final int Y = 5;
    /** Rotation as well, used for the small sway of the narrator's glow. */
    public static final int TILT = 6;
    public static final int COLOR = 7;
    public static final int POSITION = 8;
    public static final int SCALE_X = 9;

    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case ROTATION:
            case TILT:
                returnValues[0] = target.getRotation();
                return 1;
            // Reads scaleX only but sets both axes, so an actor scaled 2 by 1 starts the tween
            // from 2 and becomes uniform on the first step.
            case SCALE:
                returnValues[0] = target.getScaleX();
                return 1;
            case ALPHA:
                returnValues[0] = target.getColor().a;
                return 1;
            case X:
                returnValues[0] = target.getX();
                return 1;
            case Y:
                returnValues[0] = target.getY();
                return 1;
            // Four values, so the engine's combined-attributes limit must be at least 4 for this
            // type to fit.
            case COLOR:
                Color color = target.getColor();
                returnValues[0] = color.r;
                returnValues[1] = color.g;
                returnValues[2] = color.b;
                returnValues[3] = color.a;
                return 4;
            case POSITION:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
            // Unlike SCALE, only the X axis is driven here, so the Y scale keeps its value.
            case SCALE_X:
                returnValues[0] = target.getScaleX();
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case ROTATION:
            case TILT:
                target.setRotation(newValues[0]);
                break;
            case SCALE:
                target.setScale(newValues[0]);
                break;
            // Alpha is written straight into the actor's colour object, which leaves r, g and b
            // untouched.
            case ALPHA:
                target.getColor().a = newValues[0];
                break;
            case X:
                target.setX(newValues[0]);
                break;
            case Y:
                target.setY(newValues[0]);
                break;
            case COLOR:
                target.setColor(newValues[0], newValues[1], newValues[2], newValues[3]);
                break;
            case POSITION:
                target.setPosition(newValues[0], newValues[1]);
                break;
            case SCALE_X:
                target.setScaleX(newValues[0]);
                break;
            default:
                assert false;
        }
    }
}
