/*
 * Image that mirrors or rotates its drawable at draw time while keeping scene2d layout consistent.
 * setVertical swaps the preferred width and height reported to the parent, so the cell takes the
 * turned shape. draw then renders the drawable at the swapped size, turned 90 degrees about its
 * centre.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;

/**
 * Image that can be mirrored left to right, or turned a quarter so that a horizontal divider or
 * swoosh runs down the cell it is laid out in. Both need a drawable that can be transformed;
 * others are drawn as a plain image.
 */
public class Divider extends Image {

    private boolean flipped;
    private boolean vertical;

    public Divider(Drawable drawable) {
        super(drawable);
    }

    /**
     * Mirrors the image left to right.
     */
    public Divider setFlipped(boolean flipped) {
        // Only drawing changes, so unlike setVertical no relayout is needed.
        this.flipped = flipped;
        return this;
    }

    /**
     * Turns the image a quarter, swapping its preferred width and height.
     */
    public Divider setVertical(boolean vertical) {
        this.vertical = vertical;
        // The preferred size changes with the orientation, so the parent must lay this image out
        // again.
        invalidateHierarchy();
        return this;
    }

    @Override
    public float getPrefWidth() {
        return this.vertical ? super.getPrefHeight() : super.getPrefWidth();
    }

    @Override
    public float getPrefHeight() {
        return this.vertical ? super.getPrefWidth() : super.getPrefHeight();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Drawable drawable = getDrawable();
        if ((!this.flipped && !this.vertical) || !(drawable instanceof TransformDrawable)) {
            super.draw(batch, parentAlpha);
            return;
        }
        // validate lays out the image so that getImageWidth and the image offsets are current
        // before they are read.
        validate();
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        float width = getImageWidth();
        float height = getImageHeight();
        float centerX = getX() + getImageX() + width / 2;
        float centerY = getY() + getImageY() + height / 2;
        // For a cell 10 wide and 40 tall filled by the image, the drawable is drawn 40 by 10
        // around the same centre and then turned 90 degrees, covering the 10 by 40 area. When
        // flipped, a negated X scale mirrors the drawable about that centre.
        if (this.vertical) {
            // Drawn lying down with swapped sides, then turned about the centre to fill the cell.
            float tmp = width;
            width = height;
            height = tmp;
        }
        ((TransformDrawable) drawable).draw(batch, centerX - width / 2, centerY - height / 2, width / 2, height / 2, width, height,
                this.flipped ? -getScaleX() : getScaleX(), getScaleY(), getRotation() + (this.vertical ? 90 : 0));
    }
}
