/*
 * Base for pooled actions that act on a target GameObject over time, driven by a caller such as
 * SequenceAction2. The driver calls finish() once when the action is reached, which subclasses
 * override to start their work, and then calls update(delta) each frame. When a subclass is done
 * it calls begin(remainder), which sets started and records the unused milliseconds of the frame.
 * Lifetime is reference counted: a release that drops the count to zero or below gives the action
 * back to the pool passed to setPool. libGDX Pool.free then calls reset(), which clears the state
 * and runs the onReset hook.
 */
package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.prirevik.dragonslayer.FlagStore;
import com.prirevik.dragonslayer.clock.FixedStepClock;
import com.prirevik.dragonslayer.game.entity.GameObject;

public abstract class Action2<T extends GameObject> implements Poolable {
   public static int counter = 0;
   private long timestamp;
   /**
    * Pool that receives this action on its final release; it is nulled once the action has been
    * returned, so a later release frees nothing until setPool is called again.
    */
   private Pool pool;
   protected boolean started = false;
   protected boolean finished = false;
   /**
    * Milliseconds of the current frame left over after completion, which SequenceAction2 hands on
    * to the next child.
    */
   protected long remainder = 0L;
   /**
    * Count of holders; release() returns the action to its pool once this reaches zero or below.
    */
   private int refCount = 0;
   private boolean blocking = true;
   protected T target;

   public Action2(T target) {
      this.target = target;
   }

   @Override
   public void reset() {
      // Restores the constructor defaults, including blocking true and no target, so an instance
      // taken from a pool starts clean; subclasses clear their own fields in onReset.
      this.started = false;
      this.finished = false;
      this.remainder = 0L;
      this.refCount = 0;
      this.blocking = true;
      this.target = null;
      this.onReset();
   }

   public boolean isStarted() {
      return this.started;
   }

   public boolean isFinished() {
      return this.finished;
   }

   public long getRemainder() {
      return this.remainder;
   }

   /**
    * Marks the action complete: SequenceAction2 removes a child once isStarted() is true and reads
    * getRemainder() to continue the frame.
    */
   protected void begin(long remainder) {
      this.started = true;
      this.finished = false;
      this.remainder = remainder;
   }

   /**
    * Called by SequenceAction2 the first time this action is at the front of its sequence, before
    * the first update; subclasses extend it to begin their work.
    */
   public void finish() {
      this.finished = true;
   }

   public void setPool(Pool pool) {
      this.pool = pool;
   }

   public void returnToPool() {
      if(this.pool != null) {
         this.pool.free(this);
         this.pool = null;
      }

   }

   /**
    * When the debug flag is active, logs the tick, class, target id (0 with no target) and new
    * count, with a Throwable so the caller's stack is recorded.
    */
   public void retain() {
      ++this.refCount;
      if(FlagStore.getInstance().active) {
         String message = String.format("TICK %d: %s retained on %d : %d", new Object[]{Integer.valueOf(FixedStepClock.getCurrentTick()), this.getClass().getSimpleName(), Long.valueOf(this.target == null?0L:this.target.getId()), Integer.valueOf(this.refCount)});
         DebugLogger.logInfoWithThrowable(message, new Throwable());
      }

   }

   /**
    * Example: retain once, then release once: the count goes 1 to 0 and the action is freed to its
    * pool; a further release finds no pool and frees nothing.
    */
   public void release() {
      --this.refCount;
      if(FlagStore.getInstance().active) {
         String message = String.format("TICK %d: %s released on %d : %d", new Object[]{Integer.valueOf(FixedStepClock.getCurrentTick()), this.getClass().getSimpleName(), Long.valueOf(this.target == null?0L:this.target.getId()), Integer.valueOf(this.refCount)});
         DebugLogger.logInfoWithThrowable(message, new Throwable());
      }

      if(this.refCount <= 0) {
         this.returnToPool();
      }

   }

   /**
    * delta is in milliseconds; the subclasses divide it by 1000 to get seconds.
    */
   public abstract void update(long delta);

   protected abstract void onReset();

   public boolean isInterruptible() {
      return true;
   }

   public boolean isBlocking() {
      return this.blocking;
   }

   /**
    * A non-blocking action lets the actions queued after it start while it runs.
    */
   public Action2<T> setBlocking(boolean blocking) {
      this.blocking = blocking;
      return this;
   }

   public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public long getTimestamp() {
      return this.timestamp;
   }
}
