/*
 * Tween callback that fires as a crypt status icon's entry animation nears its end. It runs
 * makeUnitRow on the list panel, reached through the icon's owner field, then reveals the icon's
 * hidden smoke effect.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.prirevik.dragonslayer.ui.ParticleContainer;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class BounceEndCallback implements TweenCallback {
   final CryptListPanel panel;
   final ParticleContainer smokeEffect;
   final CryptStatusIcon owner;

   BounceEndCallback(CryptStatusIcon owner, CryptListPanel panel, ParticleContainer smokeEffect) {
      this.owner = owner;
      this.panel = panel;
      this.smokeEffect = smokeEffect;
   }

   @Override
   public void onEvent(int type, BaseTween<?> source) {
      this.owner.owner.makeUnitRow();
      this.smokeEffect.show();
   }
}
