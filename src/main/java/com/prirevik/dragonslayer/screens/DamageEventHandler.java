/*
 * Turns each bone-animation event into a particle effect through the attack screen's scene
 * renderer, then mirrors that effect according to the event's active flag. When the event has an
 * offset, the effect is placed there; otherwise it is attached to a bone of the event's second
 * entity.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.effect.ParticleActor;
import com.prirevik.dragonslayer.game.action.BoneAnimationAction;
import com.prirevik.dragonslayer.game.action.EventListener2;

class DamageEventHandler implements EventListener2<BoneAnimationAction> {
   final AttackScreen screen;

   DamageEventHandler(AttackScreen s) {
      this.screen = s;
   }

   @Override
   public void onEvent(BoneAnimationAction event) {
      ParticleActor effect;
      if (event.getOffset() != null) {
         effect = this.screen.sceneRenderer.spawnEffectScaled(event.getSource(), event.getOffset(), event.getDuration(), false, event.getScale());
      } else {
         effect = this.screen.sceneRenderer.spawnEffect(event.getSource(), event.getEntity2(), event.getBone(), event.getDuration(), false, event.getScale());
      }

      // The spawn calls can return null, so mirroring touches only an effect that was actually
      // created.
      if (effect != null) {
         effect.setMirrored(event.isActive());
      }

      if (effect != null && event.getDuration() > 0L && event.getEntity() != null) {
         ;
      }

   }
}
