/*
 * Plays a libGDX Animation on an atlas sprite. advance adds the delta to stateTime, looks up the
 * key frame for that time, and calls setRegion only when the frame differs from the last one
 * shown. resetTime restarts from frame zero.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

public class AnimatedSprite extends ManagedAtlasSprite {
    private Animation animation;
    private AtlasRegion lastRegion;
    protected float stateTime;

    public AnimatedSprite(Animation animation) {
        super((AtlasRegion) animation.getKeyFrame(0));
        this.animation = animation;
        this.lastRegion = (AtlasRegion) animation.getKeyFrame(0);
    }

    public void advance(float delta) {
        this.stateTime += delta;

        AtlasRegion currentRegion = (AtlasRegion) this.animation.getKeyFrame(this.stateTime);
        if (currentRegion != this.lastRegion) {
            this.setRegion(currentRegion);
            this.lastRegion = currentRegion;
        }
    }

    public void resetTime() {
        this.stateTime = 0;
    }

    public Animation getAnimation() {
        return this.animation;
    }

    public boolean isAnimationFinished() {
        // Finished means the last key frame is showing. With 4 frames it turns true at index 3, at
        // the start of the final frame rather than after it.
        return this.animation.getKeyFrameIndex(this.stateTime) >= this.animation.getKeyFrames().length - 1;
    }

}
