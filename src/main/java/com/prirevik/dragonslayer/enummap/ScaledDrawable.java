package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**
 * Drawable that exposes a global SCALE value through a static getter.
 */
public class ScaledDrawable extends BaseDrawable {

    public static float getScale() {
        return SCALE;
    }
}
