/*
 * Holds two immutable values for SkeletonLoader: the atlas it requests as a dependency and the
 * scale it hands to SkeletonBinary.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.esotericsoftware.spine.SkeletonData;

/**
 * Loads a skeleton with the atlas its attachments come from and the scale it is read at.
 */
public class SkeletonParameter extends AssetLoaderParameters<SkeletonData> {

    /**
     * This is the name as given. SkeletonLoader resolves it when its resolver is a
     * ResourceResolver.
     */
    public final String atlasPath;
    public final float scale;

    public SkeletonParameter(String atlasPath, float scale) {
        this.atlasPath = atlasPath;
        this.scale = scale;
    }
}
