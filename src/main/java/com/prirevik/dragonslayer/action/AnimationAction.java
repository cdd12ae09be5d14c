/*
 * Plays a named Spine animation on an entity and completes after a loop count or after a duration
 * in milliseconds. startAnimation records the setup only, and finish(), run when a sequence
 * reaches the action, fetches the entity's shape, starts playback and registers listeners. Each
 * completion event counts down loops through AnimationCompleteListener, while update advances the
 * animator and completes the action once loops hits zero or the duration runs out. The begin
 * override removes the listeners when the action completes.
 */
package com.prirevik.dragonslayer.action;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.entity.Entity;

public class AnimationAction extends Action2<Entity> {
   protected String animationName;
   /**
    * Remaining completions to wait for; -1 selects duration mode, in which the complete listener
    * leaves it unchanged.
    */
   protected int loops;
   /**
    * Milliseconds left in duration mode; -1 in loop mode.
    */
   protected long duration;
   protected float speed;
   private AnimationElement animator;
   protected boolean looping = true;
   protected AnimationStateListener listener = null;
   private AnimationStateAdapter completeListener = new AnimationCompleteListener(this);

   public AnimationAction() {
      super((Entity)null);
   }

   @Override
   public void update(long delta) {
      // Converts delta to scaled seconds, e.g. delta 16 at scale 2 gives 0.032 s of animation.
      float scaledDelta = this.target.getScale() * ((float)delta / 1000.0F);
      if(this.animator != null) {
         this.animator.update(scaledDelta);
      }

      // Zero means every requested completion has fired, so the action ends without passing time
      // on.
      if(this.loops == 0) {
         this.begin(0L);
      } else if(this.loops == -1) {
         // Example: 100 ms left and a delta of 120 gives -20, so begin(20) hands 20 ms to the next
         // action.
         this.duration -= delta;
         if(this.duration <= 0L) {
            this.begin(-this.duration);
         }
      }

   }

   public void startAnimation(Entity entity, AnimationName name, int loops) {
      this.startAnimation(entity, name.name(), loops);
   }

   public void startAnimation(Entity entity, AnimationName name, long duration) {
      this.startAnimation(entity, name.name(), duration);
   }

   public void startAnimation(Entity entity, String name, int loops) {
      this.target = entity;
      this.animationName = name;
      this.loops = loops;
      this.duration = -1L;
      // A single run plays without looping; for other counts looping keeps its current value, true
      // after reset, so completions keep firing until loops reaches zero.
      if(loops == 1) {
         this.looping = false;
      }

   }

   public void startAnimation(Entity entity, String name, long duration) {
      this.target = entity;
      this.animationName = name;
      this.loops = -1;
      this.duration = duration;
   }

   @Override
   public void finish() {
      super.finish();
      // The shape is read when the action is reached, not when it is configured, so the entity's
      // current shape is animated.
      this.animator = this.target.getShape();
      if(this.animator != null) {
         // A duration already spent completes at once without playing anything.
         if(this.loops == -1 && this.duration <= 0L) {
            this.begin(0L);
         } else {
            this.animator.playAnimation(this.target, this.animationName, this.looping);
            this.animator.animationState.addListener(this.completeListener);
            if(this.listener != null) {
               this.animator.animationState.addListener(this.listener);
            }
         }
      } else {
         // An entity with no shape has nothing to animate, so the action completes immediately.
         this.begin(0L);
      }

   }

   @Override
   protected void begin(long remainder) {
      super.begin(remainder);
      if(this.animator != null) {
         // Detaching here stops later animations on the same state from counting down this
         // action's loops; the caller's listener is dropped after one use.
         this.animator.animationState.removeListener(this.completeListener);
         if(this.listener != null) {
            this.animator.animationState.removeListener(this.listener);
            this.listener = null;
         }
      }

   }

   @Override
   public void onReset() {
      this.duration = 0L;
      this.speed = 1.0F;
      this.loops = 0;
      this.looping = true;
      this.animationName = null;
      // Covers an action reset before it completed, whose listeners would otherwise stay attached
      // to the animation state.
      if(this.animator != null) {
         this.animator.animationState.removeListener(this.completeListener);
         if(this.listener != null) {
            this.animator.animationState.removeListener(this.listener);
         }
      }

      this.listener = null;
      this.animator = null;
   }

   public AnimationAction setLooping(boolean looping) {
      this.looping = looping;
      return this;
   }

   @Override
   public boolean isInterruptible() {
      // Requires a name set by startAnimation; a death animation cannot be interrupted.
      return !this.animationName.equals(AnimationName.death.name());
   }

   @Override
   public boolean isBlocking() {
      // Death and hit animations never block, whatever setBlocking was given.
      return super.isBlocking() && !this.animationName.equals(AnimationName.death.name()) && !this.animationName.equals(AnimationName.hit.name());
   }

   public AnimationAction setListener(AnimationStateListener listener) {
      this.listener = listener;
      return this;
   }
}
