/*
 * Sprite drawable whose minimum width and height are always zero, so a cell using it as background
 * takes its content's size and the sprite is stretched to fit.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

/**
 * Tinted card background drawn from a sprite; like ZeroMinSizeDrawable it reports zero minimum
 * size, so the card is sized by its content rather than by the sprite's pixels.
 */
class SpriteBackgroundDrawable extends SpriteDrawable {
    SpriteBackgroundDrawable(Sprite sprite) {
        super(sprite);
    }

    @Override
    public float getMinWidth() {
        return 0;
    }

    @Override
    public float getMinHeight() {
        return 0;
    }
}
