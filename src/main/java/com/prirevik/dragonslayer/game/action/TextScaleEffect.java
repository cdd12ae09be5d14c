/*
 * Pooled entity event carrying a text and a scale. The scale is 1.0f both from its field
 * initializer and from reset, and reset also clears the text, so an instance whose values are
 * never set reads null and 1.0f.
 */
package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Event carrying a text and its scale for an entity.
 */
public class TextScaleEffect extends EntityAction<Entity> {
    private String text;
    private float scale = 1.0f;

    public TextScaleEffect() {
    }

    @Override
    public void reset() {
        super.reset();
        this.text = null;
        this.scale = 1.0f;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getScale() {
        return this.scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
