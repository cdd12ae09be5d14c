/*
 * Draws a sprite portrait as a layout widget. Its preferred size is a quarter of the sprite
 * region's size, layout stretches the sprite to the widget's size, and each draw centers the
 * sprite on the widget's current bounds.
 */
package com.prirevik.dragonslayer.mainmenu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.dragonslayer.effect.ManagedAtlasSprite;

public class PortraitWidget extends WidgetGroup {
    final MainMenuView owner;

    private ManagedAtlasSprite portrait;

    public PortraitWidget(MainMenuView argOwner, ManagedAtlasSprite argPortrait) {
        this.owner = argOwner;
        this.portrait = argPortrait;
    }

    @Override
    public float getPrefWidth() {
        return this.portrait.getRegionWidth() / 4;
    }

    @Override
    public float getPrefHeight() {
        return this.portrait.getRegionHeight() / 4;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float centerX = this.getX() + this.getWidth() / 2.0f;
        float centerY = this.getY() + this.getHeight() / 2.0f;
        // Centering happens at draw time, so the sprite follows any move of the widget without
        // another layout pass; the size set in layout must already be in place for the center to
        // land correctly.
        this.portrait.setCenter(centerX, centerY);
        this.portrait.draw(batch);
    }

    @Override
    public void layout() {
        float width = this.getWidth();
        float height = this.getHeight();
        this.portrait.setSize(width, height);
    }
}
