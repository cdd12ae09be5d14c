/*
 * Plugs binary spine skeletons into the asset manager in two stages. getDependencies asks for the
 * TextureAtlas named by the parameter, and loadSync, once that atlas is loaded, reads the skeleton
 * against it at the parameter's scale. atlasPath resolves the name the same way in both stages, so
 * the dependency that was queued and the later lookup use the same key.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.prirevik.dragonslayer.assets.ResourceResolver;

/**
 * Loads a binary spine skeleton (.skel) for the asset manager. The skeleton's atlas, named by the
 * SkeletonParameter, is loaded first as a dependency, so it is unloaded with the skeleton.
 */
public class SkeletonLoader extends AsynchronousAssetLoader<SkeletonData, SkeletonParameter> {

    private final FileHandleResolver resolver;

    public SkeletonLoader(FileHandleResolver resolver) {
        super(resolver);
        this.resolver = resolver;
    }

    private String atlasPath(SkeletonParameter parameter) {
        // Dependencies do not pass through RpgAssetManager.load, so the atlas name is resolved
        // here the same way.
        if (resolver instanceof ResourceResolver) {
            return ((ResourceResolver) resolver).resolvePath(parameter.atlasPath);
        }
        return parameter.atlasPath;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SkeletonParameter parameter) {
        // Without a parameter there is no atlas name, so loading fails at once. loadSync depends
        // on this check and does not repeat it.
        if (parameter == null) {
            throw new IllegalArgumentException("A skeleton needs a SkeletonParameter naming its atlas: " + fileName);
        }
        Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
        dependencies.add(new AssetDescriptor<TextureAtlas>(atlasPath(parameter), TextureAtlas.class));
        return dependencies;
    }

    /**
     * All reading happens in loadSync, so there is nothing to prepare on the loader thread.
     */
    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, SkeletonParameter parameter) {
    }

    @Override
    public SkeletonData loadSync(AssetManager manager, String fileName, FileHandle file, SkeletonParameter parameter) {
        TextureAtlas atlas = manager.get(atlasPath(parameter), TextureAtlas.class);
        SkeletonBinary binary = new SkeletonBinary(atlas);
        // The scale must be set before readSkeletonData, because it applies while the data is
        // read.
        binary.setScale(parameter.scale);
        SkeletonData data = binary.readSkeletonData(file);
        return data;
    }
}
