/*
 * Draws a game entity as an ordered list of sprites, animated overlays and at most one Spine
 * skeleton, on top of the status effect view it extends. renderAt places sprites and overlays at
 * the entity's projected screen position each frame. render then draws the background, the entries
 * in insertion order and the foreground, swapping the batch shader for paused or Medusa-stunned
 * entities. Scale and alpha are pushed directly to sprites and overlays, while skeletons get
 * scale, facing and rotation through the projection matrix at draw time. dispose releases each
 * entry's assets and empties the list.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Skin;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.PerfStats;
import com.prirevik.dragonslayer.ScreenMode;
import com.prirevik.dragonslayer.assets.RpgAssetManager;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.sound.AnimationSounds;
import com.prirevik.dragonslayer.game.data.vfx.AnimationListeners;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;

public class RenderableEntity extends AbstractStatusEffectView
{
    /**
     * Ordered array with initial capacity 8; its order is the draw order and the order in which
     * position, scale and alpha are applied.
     */
    protected Array<RenderEntry> renderables = new Array<RenderEntry>( true, 8, RenderEntry.class );
    /**
     * Starts at 1,1; setScale applies it to sprites and overlays, and render applies it to the
     * skeleton through the projection matrix.
     */
    protected Vector2 scale = new Vector2( 1, 1 );
    /**
     * Rotation in degrees about the z axis, used only in the skeleton's projection matrix.
     */
    protected float rotation = 0;
    
    public RenderableEntity( RepresentationManager representationManager, Entity monster, boolean immediate )
    {
        super( representationManager, monster, immediate );
    }
    
    public void addSprite( ManagedAtlasSprite image )
    {
        this.renderables.add( new RenderEntry(image) );
    }
    
    public void addOverlay( AnimatedSprite image )
    {
        this.renderables.add( new RenderEntry(image ) );
    }
    
    /**
     * Builds a Spine skeleton and animation state from the data, then stores them both as the
     * entity's shape and as a render entry. If the entity already has a shape, the call returns
     * without changes, so an entity gets at most one skeleton.
     */
    public void addSkeleton( SkeletonData data )
    {
        if ( this.entity.getShape() != null )
        {
            return;
        }
        
        Skeleton skeleton = new Skeleton( data );
        skeleton.setToSetupPose();
        skeleton.updateWorldTransform();
        
        AnimationStateData animationStateData = new AnimationStateData( data );
        // Switching between any two animations crossfades over 0.1 seconds unless a specific mix
        // is set.
        animationStateData.setDefaultMix( 0.1f );

        AnimationState state = new AnimationState( animationStateData );
        // The last skin in the list is chosen.
        Skin skin = data.getSkins().get( data.getSkins().size - 1 );
        skeleton.setSkin( skin );
        this.entity.setShape( new AnimationElement( skeleton, state ) );
        this.renderables.add( new RenderEntry(this.entity.getShape() ) );
        // The visual-effect and sound listeners are each attached only when their factory returns
        // one for this entity.
        AnimationState.AnimationStateListener listener = AnimationListeners.createListener( this.entity );
        if ( listener != null )
        {
            state.addListener( listener );
        }
        
        listener = AnimationSounds.createListener( this.entity );
        if ( listener != null )
        {
            state.addListener( listener );
        }
    }
    
    /**
     * After the base view updates, every sprite and overlay is centred on the entity's draw
     * position projected to 2D, and overlays advance their animation by blend. Skeletons are
     * skipped here and are positioned in render instead. The pooled vector goes back to the pool
     * before the method returns.
     */
    @Override
    public void renderAt( SceneRenderer renderer, float dt, float blend )
    {
        super.renderAt( renderer, dt, blend );
        Vector2 pos = Pools2.obtainVector2();
        renderer.projectToVector2( getDrawPosition(), pos );
        
        for ( int i = 0; i < this.renderables.size; i++ )
        {
            RenderEntry image = this.renderables.get( i );
            if ( image.image != null )
            {
                image.image.setCenter( pos.x, pos.y );
            }
            else if ( image.overlay != null )
            {
                image.overlay.advance( blend );
                image.overlay.setCenter( pos.x, pos.y );
            }
        }
        Pools2.freeVector2( pos );
    }
    
    @Override
    public void render( SceneRenderer renderer )
    {
        PerfStats.begin("GenericEntityRenderable.render");
        PerfStats.begin("GenericEntityRenderable.render 1");
        // shader to restore after drawing, if this entity swaps it
        ShaderProgram savedShader = null;
        // When the entity's context is paused, the entity isn't casting-frozen and the mode isn't
        // COMBAT_RENDER, the batch draws with the sprite shader and the gray shader is set
        // afterwards. Otherwise, a stun from a MEDUSA_1 skill makes it draw with the fade shader
        // and then restores the sprite shader. In all other cases savedShader stays null and the
        // shader is left as it was.
        if ( !this.entity.hasEffect( StatusEffect2.CASTING_FREEZE ) && this.entity.getContext().isPaused() && GameConfig.currentMode != ScreenMode.COMBAT_RENDER)
        {
            savedShader = renderer.getGrayShader();
            renderer.getBatch().setShader( renderer.getSpriteShader() );
        }
        else if ( this.entity.hasEffect( StatusEffect2.STUN ) && this.entity.findEffect( StatusEffect2.STUN ).getAbility().getSkillType() == SkillType.MEDUSA_1 )
        {
            savedShader = renderer.getSpriteShader();
            renderer.getBatch().setShader( renderer.getFadeShader() );
        }
        
        renderBackground( renderer );
        PerfStats.end("GenericEntityRenderable.render 1");
        PerfStats.begin("GenericEntityRenderable.render 2");
        // The size is read once, so entries added during drawing are not drawn this frame.
        int size = this.renderables.size;
        for ( int i = 0; i < size; ++i )
        {
            RenderEntry image = this.renderables.get( i );
            
            if ( image.image != null )
            {
                image.image.draw( renderer.getBatch() );
            }
            else if ( image.overlay != null )
            {
                image.overlay.draw( renderer.getBatch() );
            }
            else if ( image.skeleton != null )
            {
                image.skeleton.updateSkeleton();
                PolygonSpriteBatch polyBatch = renderer.getBatch();
                // getProjectionMatrix returns the batch's own matrix, so temp is changed in place;
                // a pooled copy of the original is kept to undo the changes afterwards.
                Matrix4 originalMatrix = Pools2.obtainMatrix4().set( polyBatch.getProjectionMatrix() );
                Matrix4 temp = polyBatch.getProjectionMatrix();
                Vector2 pos = Pools2.obtainVector2();
                renderer.projectToVector2( getDrawPosition(), pos );
                // The transforms apply in the order translate, scale, mirror, rotate, so the
                // skeleton is scaled and rotated about the projected entity position. Example: pos
                // (100, 50), scale 2 and facing left place local x 10 at screen x 100 - 20 = 80.
                temp.translate( pos.x, pos.y, 0F );
                temp.scale( this.scale.x, this.scale.y, 1f );
                if ( AiDispatcher.getFacing( this.entity ) == Side.LEFT )
                {
                    temp.scale( -1F, 1F, 1F );
                }
                temp.rotate( 0F, 0F, 1F, this.rotation );
                polyBatch.setProjectionMatrix( temp );
                if ( !this.entity.hasEffect( StatusEffect2.CASTING_FREEZE ) && this.entity.getContext().isPaused() )
                {
                    renderer.getSkeletonRenderer().draw( renderer.getBatch(), image.skeleton.skeleton );
                }
                else
                {
                    renderer.getSkeletonRenderer().draw( renderer.getBatch(), image.skeleton.skeleton );
                }
                // Restoring the saved matrix keeps later entries and other entities from
                // inheriting this skeleton's transform.
                polyBatch.setProjectionMatrix( originalMatrix );
                Pools2.freeMatrix4( originalMatrix );
            }
        }
        PerfStats.end("GenericEntityRenderable.render 2");
        PerfStats.begin("GenericEntityRenderable.render 3");
        renderForeground( renderer );
        
        if ( savedShader != null )
        {
            renderer.getBatch().setShader( savedShader );
        }
        PerfStats.end("GenericEntityRenderable.render 3");
        PerfStats.end("GenericEntityRenderable.render");
    }
    
    /**
     * Where the entity is drawn; by default its own position.
     */
    protected Vector3 getDrawPosition()
    {
        return this.entity.getPosition();
    }
    
    @Override
    protected float getAnchorX()
    {
        return 0f;
    }
    
    @Override
    protected float getAnchorY()
    {
        return 0f;
    }
    
    /**
     * After the base view is disposed, sprites and overlays release their pending atlases and
     * skeletons unload their skeleton data from the asset manager. The list is then cleared, so a
     * second call finds nothing to release.
     */
    @Override
    public void dispose( RpgAssetManager assets )
    {
        super.dispose( assets );
        
        for ( int i = 0; i < this.renderables.size; i++ )
        {
            RenderEntry image = this.renderables.get( i );
            
            if ( image.image != null )
            {
                image.image.releasePendingAtlas( assets );
            }
            else if ( image.skeleton != null )
            {
                assets.unloadAsset( image.skeleton.skeleton.getData() );
            }
            else if ( image.overlay != null )
            {
                image.overlay.releasePendingAtlas( assets );
            }
        }
        this.renderables.clear();
    }
    
    public Vector2 getScale()
    {
        return this.scale;
    }
    
    /**
     * Stores the scale and pushes it at once to every sprite and overlay; the skeleton reads the
     * field on its next render.
     */
    public void setScale( float x, float y )
    {
        this.scale.x = x;
        this.scale.y = y;
        for ( int i = 0; i < this.renderables.size; i++ )
        {
            RenderEntry image = this.renderables.get( i );
            if ( image.image != null )
            {
                image.image.setScale( this.scale.x, this.scale.y );
            }
            else if ( image.overlay != null )
            {
                image.overlay.setScale( this.scale.x, this.scale.y );
            }
        }
    }
    
    public void setUniformScale( float scale )
    {
        this.setScale( scale, scale );
    }
    
    public float getRotation()
    {
        return this.rotation;
    }
    
    public void setRotation( float rotation )
    {
        this.rotation = rotation;
    }
    
    /**
     * Averages the alpha of sprites and overlays, but the divisor counts every entry, skeletons
     * included. Example: sprites at 1.0 and 0.5 plus one skeleton give 1.5 / 3 = 0.5.
     */
    public float getAlpha()
    {
        float alphaSum = 0;
        for ( int i = 0; i < this.renderables.size; i++ )
        {
            RenderEntry image = this.renderables.get( i );
            if ( image.image != null )
            {
                alphaSum += image.image.getColor().a;
            }
            else if ( image.overlay != null )
            {
                alphaSum += image.overlay.getColor().a;
            }
        }
        return alphaSum / this.renderables.size;
    }
    
    /**
     * Sets the same alpha on every sprite and overlay; skeleton entries are left unchanged.
     */
    public void setAlpha( float alpha )
    {
        for ( int i = 0; i < this.renderables.size; i++ )
        {
            RenderEntry image = this.renderables.get( i );
            if ( image.image != null )
            {
                image.image.setAlpha( alpha );
            }
            else if ( image.overlay != null )
            {
                image.overlay.setAlpha( alpha );
            }
        }
    }

}
