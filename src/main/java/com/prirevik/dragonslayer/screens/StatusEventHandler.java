/*
 * Reacts to a status effect being applied. A debuff gets its display name shown as floating text
 * over its target. A silence from the third Centaur of Attention skill spawns a hit-energy
 * particle at the target's attach point, turned according to how caster and target face each
 * other. A stun posts the stun sound event on the event bus.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.effect.Callback;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.effect.ParticleActor;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EffectHolderAction;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.effect.StatusEffect;

class StatusEventHandler implements EventListener2<EffectHolderAction> {
   final AttackScreen screen;

   StatusEventHandler(AttackScreen s) {
      this.screen = s;
   }

   @Override
   public void onEvent(EffectHolderAction action) {
      StatusEffect effect = action.getEffect();
      if (effect.isDebuff()) {
         String displayName = effect.getDisplayName();
         // Inside this debuff branch the effect is always harmful, so this picks DEBUFF.
         Callback type = effect.isHarmful() ? Callback.DEBUFF : Callback.BUFF;
         this.screen.sceneRenderer.spawnFloatingText(effect.getTarget(), displayName, type);
      }

      SkillBase skill = effect.getAbility();
      switch(effect.getType()) {
      case SILENCE:
         if (skill != null && skill.getSkillType() == SkillType.CENTAUR_OF_ATTENTION_3) {
            // The vector is borrowed from the pool and handed back once the effect has been
            // placed, so no vector is allocated per hit.
            Vector3 whereKnightGoesDude = Pools2.obtainVector3();
            AiDispatcher.computeAttachPoint(effect.getTarget(), whereKnightGoesDude);
            ParticleActor afterMath = this.screen.sceneRenderer.addEffect(CombatEffect.HeroCentaur_HitEnergy, whereKnightGoesDude, -1L, false);
            Side side = AiDispatcher.facingBetweenUnits(skill.getCaster(), effect.getTarget());
            // The effect is mirrored only when the facing computed between caster and target comes
            // out LEFT.
            if (side == Side.LEFT) {
               afterMath.setMirrored(true);
            }

            Pools2.freeVector3(whereKnightGoesDude);
         }
      // SILENCE has no break, so it falls through to this default and leaves without posting the
      // stun sound.
      default:
         break;
      case STUN:
         EventBus.post(EventFactory.create(effect.getTarget(), SoundEvent.combat_stun.getAssetPath()));
      }

   }
}
