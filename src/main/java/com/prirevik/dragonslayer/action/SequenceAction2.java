package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.game.entity.GameObject;

/**
 * Runs its child actions one after another, carrying each child's leftover milliseconds into the
 * next child within the same update. It completes only after the last child has been removed.
 */
public class SequenceAction2<T extends GameObject> extends Action2<T> {
   /**
    * Children are released as they complete, so each must hold a reference the sequence is allowed
    * to drop.
    */
   private Array<Action2<T>> children = new Array<>();

   public SequenceAction2() {
      super(null);
   }

   @Override
   public void update(long delta) {
      long remaining = delta;
      // Example: delta 50, where child A completes with remainder 20; A is removed and released
      // and child B gets 20 ms. If B is still running, the frame ends. A child completing with
      // remainder 0 also ends the frame, so the next child starts on the following update.
      while(remaining > 0L && this.children.size != 0) {
         Action2<T> child = this.children.get(0);
         // finish() runs only the first time a child reaches the front, which is where subclasses
         // start their work.
         if(!child.isFinished()) {
            child.finish();
         }

         // The child gets only the time remaining in this frame.
         child.update(remaining);
         if(child.isStarted()) {
            this.children.removeIndex(0);
            child.release();
            remaining = child.getRemainder();
            continue;
         }

         remaining = 0L;
      }

      // Completes once, passing on the time that is left; an empty sequence completes on its first
      // update with the whole delta.
      if(this.getChildren().size == 0 && !this.started) {
         this.begin(remaining);
      }

   }

   public Array<Action2<T>> getChildren() {
      return this.children;
   }

   @Override
   public void onReset() {
      this.children.clear();
   }

   @Override
   public boolean isInterruptible() {
      boolean result;
      // Interruptible only if every child still queued is; for example, a queued death animation
      // makes the whole sequence uninterruptible.
      for(Action2<T> child : this.children) {
         if(!child.isInterruptible()) {
            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }
}
