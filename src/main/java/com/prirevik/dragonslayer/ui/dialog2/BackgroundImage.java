/*
 * Image whose preferred size is zero in both directions, so a parent layout sizes it from its
 * other children.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

/**
 * Image that fills whatever area its layout gives it and asks for no size of its own, so a
 * backdrop never holds a stack, container or table open by its pixel size.
 */
public class BackgroundImage extends ShadedImage {

    public BackgroundImage(Drawable drawable) {
        super(drawable);
    }

    public BackgroundImage(Drawable drawable, Scaling scaling) {
        super(drawable, scaling);
    }

    @Override
    public float getPrefWidth() {
        // Zero here, so the drawable's width never widens the parent.
        return 0;
    }

    @Override
    public float getPrefHeight() {
        return 0;
    }
}
