/*
 * Serves skin lookups for drawables, nine-patches, regions, sprites and tiled drawables by loading
 * texture atlases on demand. Each of those getters first calls ensureLoaded. When the name is
 * registered neither as a TextureRegion nor as a Texture, it asks AtlasRegistry which atlas holds
 * the name, loads that atlas and adds its regions to the skin. Only then does the normal Skin
 * lookup run, and later names from the same atlas skip loading.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.prirevik.dragonslayer.assets.RpgAssetManager;
import com.prirevik.dragonslayer.text.AtlasRegistry;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A LibGDX Widget Skin that dynamically looks for any TextureRegion,
 * NinePatch, etc. in a TextureAtlas rather than requiring manual registration.
 */
public class AtlasSkin extends Skin
{
    private static Log log = LogFactory.getLog( AtlasSkin.class );
    
    private RpgAssetManager assets;
    
    public AtlasSkin( RpgAssetManager assets ) {
        this.assets = assets;
    }
    
    /**
     * Plain delegation with no ensureLoaded call, so a generic get for a name whose atlas is not
     * loaded yet raises the Skin's not-found error instead of loading it.
     */
    @Override
    public <T> T get( String name, Class<T> type ) {
        return super.get( name, type );
    }

    @Override
    public Drawable getDrawable( String name ) {
        ensureLoaded( name );
        return super.getDrawable( name );
    }
           
    /**
     * Throws GdxRuntimeException when AtlasRegistry knows no atlas for the name. Otherwise the
     * load is finished before the atlas is read back, and addRegions registers every region in it
     * under its own name.
     */
    private void loadAtlas( String name ) {
        String atlasName = AtlasRegistry.getAtlasFor( name );
      
        if ( atlasName == null ) {
            throw new GdxRuntimeException( "Failed to find atlas associated with: " + name );
        }
        
        assets.load( atlasName, TextureAtlas.class );
        assets.finishLoading();
        addRegions( assets.<TextureAtlas>get( atlasName ) );
    }
    
    @Override
    public NinePatch getPatch( String name ) {
        ensureLoaded(name);
        return super.getPatch( name );
    }

    @Override
    public TextureRegion getRegion( String name ) {
        ensureLoaded(name);
        return super.getRegion( name );
    }

    @Override
    public Sprite getSprite( String name ) {
        ensureLoaded(name);
        return super.getSprite( name );
    }

    @Override
    public TiledDrawable getTiledDrawable( String name ) {
        ensureLoaded(name);
        return super.getTiledDrawable( name );
    }

    /**
     * Registers a resource under the given name.
     */
    public void addResource( String name, Object resource ) {
        add( name, resource );
    }
    
    /**
     * If the loaded atlas lacks this name, the name stays unregistered and the caller's super
     * lookup then fails as usual.
     */
    private void ensureLoaded( String name ) {
        if ( !has( name, TextureRegion.class ) && !has( name, Texture.class ) )
            loadAtlas( name );
    }
}
