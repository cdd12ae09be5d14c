package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Texture-region drawable that reports zero minimum width and height, so layouts can shrink it
 * below the region's pixel size.
 */
public class ZeroMinSizeDrawable extends TextureRegionDrawable{
    public ZeroMinSizeDrawable(TextureRegion region) {
        super(region);
    }

    @Override
    public float getMinHeight() {
        return 0;
    }

    @Override
    public float getMinWidth() {
        return 0;
    }
}
