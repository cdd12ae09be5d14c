/*
 * Tween callback that switches off transform on the attack screen's content table when it fires,
 * whatever the event type or source tween.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class TransformResetListenerA implements TweenCallback {
   final AttackScreen screen;

   TransformResetListenerA(AttackScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onEvent(int type, BaseTween<?> source) {
      this.screen.contentTable.setTransform(false);
   }
}
