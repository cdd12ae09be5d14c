/*
 * Runs at the end of a ResourceBar count sequence and clears countAnimation, so the bar no longer
 * treats a count animation as running.
 */
package com.prirevik.dragonslayer.ui.dialog2;

class AnimationEndRunnable implements Runnable {
   final ResourceBar bar;

   AnimationEndRunnable(ResourceBar bar) {
      this.bar = bar;
   }

   @Override
   public void run() {
      if(this.bar.countAnimation != null) {
         this.bar.removeAction(this.bar.countAnimation);
         this.bar.countAnimation = null;
      }

   }
}
