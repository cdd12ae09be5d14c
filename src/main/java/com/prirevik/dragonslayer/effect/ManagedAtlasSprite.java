/*
 * AtlasSprite that carries a queued atlas, a rotation mode starting as FULL, and offset
 * rectangles. setAtlas only stores the atlas; releasePendingAtlas later unloads it through the
 * asset manager. The active offset getters report the maximum corner of activeOffset.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasSprite;
import com.prirevik.dragonslayer.assets.RpgAssetManager;

public class ManagedAtlasSprite extends AtlasSprite {

    private FloatRect baseOffset = new FloatRect();
    private FloatRect activeOffset = new FloatRect();

    private TextureAtlas pendingAtlas;
    private RotationMode renderMode = RotationMode.FULL;

    public ManagedAtlasSprite(AtlasRegion region) {
        super(region);
    }

    /**
     * Unloads the queued atlas if there is one and clears the field, so repeated calls unload it
     * only once.
     */
    public void releasePendingAtlas(RpgAssetManager assets) {
        if (this.pendingAtlas != null) {
            assets.unloadAsset(this.pendingAtlas);
            this.pendingAtlas = null;
        }
    }

    public float getActiveOffsetX() {
        return activeOffset.getMaxX();
    }

    public float getActiveOffsetY() {
        return activeOffset.getMaxY();
    }

    public void setRenderMode(RotationMode mode) {
        this.renderMode = mode;
    }

    public RotationMode getRenderMode() {
        return this.renderMode;
    }

    /**
     * Queues a new atlas for this sprite.
     *
     * @param atlas A new atlas for the sprite
     */
    public void setAtlas(TextureAtlas atlas) {
        this.pendingAtlas = atlas;
    }
}
