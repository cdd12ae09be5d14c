/*
 * Steps a Spine animation at a fixed rate and plays named animations on track 0. update turns
 * frame time into whole 1/30 s steps, each advancing and applying the animation state and marking
 * the pose dirty. updateSkeleton then recomputes world transforms only when something changed, so
 * it has to follow update before bone positions are read. The local bounds are measured once, in
 * the constructor, from the skeleton's pose at that moment.
 */
package com.prirevik.dragonslayer.game.entity;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;
import com.prirevik.dragonslayer.BuildType;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.PerfStats;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.effect.Callback;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wraps a Spine skeleton and its animation state, and provides methods for playing and querying animations.
 */
public class AnimationElement {

    private static Log log = LogFactory.getLog(AnimationElement.class);

    /**
     * Fixed step length: a delta of 0.05 runs one step and keeps about 0.0167 s, and a following
     * delta of 0.02 raises that to about 0.0367 for one more step, leaving about 0.0033.
     */
    public final float frameTime =  1 / 30f;
    /**
     * Time received but not yet used by whole steps; it is below frameTime whenever update
     * returns.
     */
    private float accumulator = 0;

    /**
     * Set by every step and cleared by updateSkeleton; starting true makes the first
     * updateSkeleton call compute world transforms.
     */
    protected boolean dirty = true;

    public final Skeleton skeleton;
    public final AnimationState animationState;

    /** Bounds (AABB) of the skeleton in local space */
    public final Rectangle bounds = new Rectangle();


    public AnimationElement( Skeleton skeleton, AnimationState animationState ) {
        this.skeleton = skeleton;
        this.animationState = animationState;

        // The pooled vectors are returned as soon as their values are copied into bounds.
        Vector2 boundsPos = Pools2.obtainVector2();
        Vector2 boundsSize = Pools2.obtainVector2();
        skeleton.getBounds( boundsPos, boundsSize, new FloatArray() );
        bounds.set( boundsPos.x, boundsPos.y, boundsSize.x, boundsSize.y );
        Pools2.freeVector2( boundsPos );
        Pools2.freeVector2( boundsSize );
    }

    public void update( float delta ) {

        PerfStats.begin( "AnimationElement.update" );

        // advances the animation in fixed 30 FPS steps
        accumulator += delta;

        // A short delta may run no step at all, and a long frame runs several steps in a row.
        while (accumulator >= frameTime) {
            accumulator -= frameTime;
            skeleton.update(frameTime);
            animationState.update(frameTime);
            dirty = true;

            // Poses the skeleton after each step; the world transform waits for updateSkeleton.
            animationState.apply(skeleton);
        }

        PerfStats.end( "AnimationElement.update" );
    }

    public void updateSkeleton() {
        if( dirty ) {
            skeleton.updateWorldTransform();
            dirty = false;
        }
    }

    public void playAnimation( Entity context, String name, boolean loop ) {

        // Only a looping entry with the same name returns early, so a one-shot animation of the
        // same name restarts.
        TrackEntry currentAnimation = animationState.getCurrent(0);
        if( currentAnimation != null
                && currentAnimation.getAnimation().getName().equals( name )
                && currentAnimation.getLoop() ) {
            return; // this animation is already playing on a loop
        }

        Animation animation = skeleton.getData().findAnimation(name);
        // An unknown name is logged and ignored, and whatever was playing continues.
        if( animation == null ) {
            log.warn( "Animation " + name + " doesn't exist on skeleton" );
            return;
        }
        // Resetting to the setup pose keeps values set by the previous animation from carrying
        // into the new one.
        skeleton.setToSetupPose();


        // TODO this needs to be a default feature when starting a new animation

        Array<Slot> drawOrder = skeleton.getSlots();
        // Clears every slot's attachment vertices so deformation from the previous animation is
        // dropped.
        for (int i = 0, n = drawOrder.size; i < n; i++)
            drawOrder.get(i).getAttachmentVertices().clear();


        animationState.setAnimation(0, animation, loop);           // set 0 = track

        if( GameConfig.buildType == BuildType.DEVELOPER ) {
            EventBus.post( EventFactory.createTextEvent( context, name, Callback.DEBUG ) );
        }
    }

    public void playAnimationType( Entity context, AnimationName animationName, boolean loop ) {
        playAnimation( context, animationName.name(), loop );
    }

    public String getCurrentAnimationName() {
        TrackEntry current = animationState.getCurrent(0);
        // With track 0 empty, as after reset, the idle name is reported.
        if( current == null ) return AnimationName.idle.name();
        return current.getAnimation().getName();
    }

    public float getAnimationDuration( String name ) {

        // Linear search; a missing name returns 0, the same result as a zero-length animation.
        for( Animation anim : animationState.getData().getSkeletonData().getAnimations() ) {
            if( anim.getName().equals( name ) ) {
                return anim.getDuration();
            }
        }
        return 0;
    }

    public float getAnimationDurationType( AnimationName name ) {
        return getAnimationDuration( name.name() );
    }

    public Bone getHitLocationBone() {
        return skeleton.findBone( "hit_location_bone" );
    }

    /**
     * Based on the bounds from construction, so later animation does not change the result.
     */
    public float getTopY() {
        return bounds.y + bounds.height;
    }

    public void reset() {
        // Drops leftover time and all tracks; the current pose and the dirty flag are left as they
        // are.
        accumulator = 0;
        animationState.clearTracks();
    }
}
