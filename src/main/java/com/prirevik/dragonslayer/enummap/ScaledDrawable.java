package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**
 * Drawable that exposes a global SCALE value through a static getter.
 */
public class ScaledDrawable extends BaseDrawable {

    /** Drawables are drawn at their own size, so the global scale is 1. */
    public static float SCALE = 1f;

    public static float getScale() {
        return SCALE;
    }
}
