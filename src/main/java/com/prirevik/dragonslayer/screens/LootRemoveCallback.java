/*
 * Ends a loot flight: it removes the flown widget from its parent and adds one to the screen's
 * loot counter.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class LootRemoveCallback implements TweenCallback {
   final LootFlyAnimation flyAnimation;

   LootRemoveCallback(LootFlyAnimation animation) {
      this.flyAnimation = animation;
   }

   @Override
   public void onEvent(int type, BaseTween<?> source) {
      this.flyAnimation.lootWidget.remove();
      this.flyAnimation.screen.lootWidget.addCount(1);
   }
}
