/*
 * Wraps one ManagedAtlasSprite as a Renderable that is always visible and sorts by the sprite's
 * own x and y, with a depth of zero.
 */
package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.assets.RpgAssetManager;

/**
 * A fixed sprite of the scene, such as an environment tile or the fade quad. It is drawn where the
 * sprite was placed and releases the sprite's atlas when disposed.
 */
public class Actor2 implements Renderable {

    private final ManagedAtlasSprite sprite;

    public Actor2(ManagedAtlasSprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void render(SceneRenderer renderer) {
        this.sprite.draw(renderer.getBatch());
    }

    /**
     * Ignores the given offset and draws nothing; only render draws the sprite, at its own
     * position.
     */
    @Override
    public void renderAt(SceneRenderer renderer, float x, float y) {
    }

    @Override
    public void dispose(RpgAssetManager assets) {
        this.sprite.releasePendingAtlas(assets);
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public float getSortX() {
        return this.sprite.getX();
    }

    @Override
    public float getSortY() {
        return this.sprite.getY();
    }

    @Override
    public float getSortZ() {
        return 0f;
    }
}
