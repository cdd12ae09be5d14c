/*
 * Reacts to heal events by floating the signed heal amount over the target and, for three healing
 * skills, adding a particle effect. An effect is mirrored when the facing check between the caster
 * and the target returns RIGHT. Pooled vectors taken here are returned once their effect is
 * placed.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.Bone;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.MovementAction;
import com.prirevik.dragonslayer.effect.Callback;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.effect.ParticleActor;

class HealEffectListener implements EventListener2<MovementAction> {
    final AttackScreen handle;

    HealEffectListener(AttackScreen screen) {
        this.handle = screen;
    }

    @Override
    public void onEvent(MovementAction event) {
        // The event's speed carries the heal amount here. It is cut to an int, so a heal under 1
        // shows no number and adds no effect.
        int amount = (int)event.getSpeed();
        if(amount != 0) {
            this.handle.sceneRenderer.spawnFloatingText(event.getTarget(), UiUtils.formatSignedCount(amount), Callback.HEAL);
            // Heals without an ability get only the number.
            if(event.getAbility() == null) {
                return;
            }

            ParticleActor effect;
            Vector3 position;
            Bone rootBone;
            UnitActor owner;
            Vector3 spritePosition;
            switch(event.getAbility().getSkillType()) {
                case BROZERKER_2:
                    // A brozerker healing itself gets no extra effect.
                    if(event.getAttacker() != event.getTarget()) {
                        position = Pools2.obtainVector3().set(event.getTarget().getPosition());
                        // The effect is placed 250 units above the target's position on z.
                        position.z += 250.0F;
                        effect = this.handle.sceneRenderer.addEffect(CombatEffect.HeroBrozerker_Heal, position, 50L, false);
                        if(AiDispatcher.facingBetweenUnits(event.getAbility().getCaster(), event.getTarget()) == Side.RIGHT) {
                            effect.setMirrored(true);
                        }

                        Pools2.freeVector3(position);
                    }
                    break;
                case FAITH_HEALER_1:
                    // The healer circles attach to the target's root bone, so a skeleton without a
                    // bone named root gets no circles.
                    rootBone = event.getTarget().getShape().skeleton.findBone("root");
                    if(rootBone != null) {
                        effect = this.handle.sceneRenderer.spawnEffect(CombatEffect.HeroFaithHealer_circle_only, event.getTarget(), rootBone, 50L, false, 1.0F);
                        owner = event.getAbility().getCaster();
                        if(AiDispatcher.facingBetweenUnits(owner, event.getTarget()) == Side.RIGHT) {
                            effect.setMirrored(true);
                        }

                        // A second circle is layered on the first and mirrored by the same facing
                        // check.
                        ParticleActor healEffect = this.handle.sceneRenderer.spawnEffect(CombatEffect.HeroFaithHealer_circle_healonly, event.getTarget(), rootBone, 50L, false, 1.0F);
                        if(AiDispatcher.facingBetweenUnits(owner, event.getTarget()) == Side.RIGHT) {
                            healEffect.setMirrored(true);
                        }
                    }
                    break;
                case NPC_HEALER_SPRITE_0:
                    spritePosition = Pools2.obtainVector3().set(event.getTarget().getPosition());
                    AnimationElement shape = event.getTarget().getShape();
                    if(shape != null) {
                        // Half the shape's top y puts the heal at mid-height; for example, a top
                        // of 300 adds 150 to z. A target without a shape gets the effect at its
                        // own position.
                        spritePosition.z += shape.getTopY() / 2.0F;
                    }

                    this.handle.sceneRenderer.addEffect(CombatEffect.MonsterSpriteHeal_EnergyHeal, spritePosition, 100L, false);
                    Pools2.freeVector3(spritePosition);
                    break;
                default:
                    break;
            }
        }

    }
}
