/*
 * Draws the star's fill graphic cut off at the energy bar's current fill level, moving that level
 * toward the target on every draw. The clip rectangle grows up from near the star's bottom, so the
 * star fills from the bottom up.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;

/**
 * The star fill image, clipped to the bar's current fill level.
 */
class StarFillImage extends Image {

    final EnergyBar owner;
    final EnchantingScreen screen;
    /**
     * Holds the star size passed in, not the Scaling given to the image.
     */
    final float scale;


    StarFillImage(EnergyBar owner, Drawable b, Scaling scale, EnchantingScreen enchantingScreen, float starSize) {
        super(b, scale);
        this.owner = owner;
        this.screen = enchantingScreen;
        this.scale = starSize;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Each draw closes part of the gap to the target: with lerpSpeed 5 and a 0.016s frame that
        // is 8% of the remaining gap.
        owner.currentFill = MathUtils.lerp(owner.currentFill, owner.targetFill, owner.lerpSpeed * Gdx.graphics.getDeltaTime());

        // At no fill nothing is drawn; at full fill the whole image is drawn without clipping.
        if (owner.currentFill <= 0) {
            return;
        }

        if (owner.currentFill >= 1) {
            super.draw(batch, parentAlpha);
            return;
        }

        Rectangle oldScissors = new Rectangle();
        // The clip starts 7% of the star size above the image bottom and is 80% of its height
        // times the fill; at 0.5 fill and height 100 it is 40 tall.
        Rectangle scissors = new Rectangle(getX(), getY() + scale * 0.07f, getWidth(), getHeight() * 0.8f * owner.currentFill);
        ScissorStack.calculateScissors(AppHolder.app.getStage().getCamera(), batch.getTransformMatrix(), scissors, oldScissors);
        // Flushes first so sprites already batched are not clipped by the new scissor.
        batch.flush();
        // If pushScissors returns false, the fill is skipped for this frame.
        if (ScissorStack.pushScissors(oldScissors)) {
            super.draw(batch, parentAlpha);
            // Flushes again so the fill is drawn while the scissor is still in place, then removes
            // it.
            batch.flush();
            ScissorStack.popScissors();
        }
    }
}
