package com.prirevik.dragonslayer.action;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

/**
 * Spine listener that takes one from its AnimationAction's loops on each animation completion,
 * except in duration mode (loops -1), where the count is left unchanged.
 */
class AnimationCompleteListener extends AnimationStateAdapter {
   final AnimationAction owner;

   AnimationCompleteListener(AnimationAction owner) {
      this.owner = owner;
   }

   @Override
   public void complete(TrackEntry trackEntry) {
      if(this.owner.loops != -1) {
         --this.owner.loops;
      }

   }
}
