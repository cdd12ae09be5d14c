package com.prirevik.dragonslayer.action;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;

/**
 * Counts completed animation cycles for its owner and never changes a duration-mode owner.
 */
class AnimationCompleteListener extends AnimationStateAdapter {
   final AnimationAction owner;

   AnimationCompleteListener(AnimationAction owner) {
      this.owner = owner;
   }

   @Override
   public void complete(int trackIndex, int loopCount) {
      if(this.owner.loops != -1) {
         --this.owner.loops;
      }

   }
}
