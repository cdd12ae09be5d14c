/*
 * Holds one drawable of three kinds: an atlas sprite, a Spine animation element or an animated
 * overlay. Each constructor sets exactly one field and leaves the other two null, and callers test
 * these fields to pick the drawing path.
 */
package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.game.entity.AnimationElement;

public class RenderEntry
{
    public final ManagedAtlasSprite image;
    public final AnimationElement skeleton;
    public final AnimatedSprite overlay;
    
    public RenderEntry( ManagedAtlasSprite image )
    {
        this.image = image;
        this.skeleton = null;
        this.overlay = null;
    }
    
    public RenderEntry( AnimatedSprite overlay )
    {
        this.overlay = overlay;
        this.skeleton = null;
        this.image = null;
    }
    
    public RenderEntry( AnimationElement skeleton )
    {
        this.skeleton = skeleton;
        this.image = null;
        this.overlay = null;
    }
}
