/*
 * A styled label that carries an x offset, a y offset and a scale alongside its text, and can be
 * kept in a libGDX Pool. Its font provider comes from the application holder.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.utils.Pool;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;

public class PooledLabel extends StyledLabel implements Pool.Poolable {
    private float xOffset;
    private float yOffset;
    private float scale;

    public PooledLabel(CharSequence text, SmoothLabelStyle style) {
        super(text, style, AppHolder.app.getFontProvider());
    }

    public float getXOffset() {
        return this.xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public float getYOffset() {
        return this.yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getLabelScale() {
        return this.scale;
    }

    public void setLabelScale(float scale) {
        this.scale = scale;
    }

    /**
     * The pool calls reset when the label is freed, so a reused label starts with zero scale, zero
     * x offset and no user object.
     */
    @Override
    public void reset() {
        this.scale = 0.0F;
        this.xOffset = 0.0F;
        this.setUserObject(null);
    }
}
