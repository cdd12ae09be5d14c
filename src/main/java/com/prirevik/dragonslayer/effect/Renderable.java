/*
 * Contract for anything RenderQueue draws: render and renderAt draw it, dispose releases it, and
 * the three sort keys feed DepthComparator.
 */
package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.assets.RpgAssetManager;

public interface Renderable {
    public void render(SceneRenderer renderer);
    public void renderAt(SceneRenderer renderer, float x, float y);
    public void dispose(RpgAssetManager assets);
    public boolean isVisible();
    public float getSortX();
    public float getSortY();
    public float getSortZ();
}
