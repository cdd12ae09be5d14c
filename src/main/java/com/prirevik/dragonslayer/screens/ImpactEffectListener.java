/*
 * Plays an impact particle effect at the entity of a unit effect event, picked by the entity's
 * card, and mirrors it when that entity faces left. Most cases use the raw position, the red
 * moon-drake ball uses a copy shifted slightly on y, and the catapult knight victory adds two
 * effects. A pooled vector is taken for every event and returned after the switch, whether or not
 * it was used.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.UnitEffectEvent;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.effect.ParticleActor;

class ImpactEffectListener implements EventListener2<UnitEffectEvent> {
    final AttackScreen handle;

    ImpactEffectListener(AttackScreen screen) {
        this.handle = screen;
    }

    @Override
    public void onEvent(UnitEffectEvent event) {
        Vector3 visualPosition = Pools2.obtainVector3().set(event.getEntity().getPosition());
        // The 0.1 shift on y is read only by the MOON_DRAKE_ENERGY_RED case; for example, a
        // position at y 5.0 places the explosion at y 4.9.
        visualPosition.y -= 0.1F;
        switch(event.getEntity().getCard()) {
            case NPC_AOE_PHYS_CRYSTAL:
                // This case is given the entity's own position, not the shifted copy.
                ParticleActor physImpact = this.handle.sceneRenderer.addEffect(CombatEffect.MonsterPhysGolem_MissileImpact, event.getEntity().getPosition(), true);
                if(AiDispatcher.getFacing(event.getEntity()) == Side.LEFT) {
                    physImpact.setMirrored(true);
                }
                break;
            case NPC_AOE_MAGIC_CRYSTAL:
                ParticleActor magicImpact = this.handle.sceneRenderer.addEffect(CombatEffect.MonsterMagicGolem_MissileImpact, event.getEntity().getPosition(), true);
                if(AiDispatcher.getFacing(event.getEntity()) == Side.LEFT) {
                    magicImpact.setMirrored(true);
                }
                break;
            case DUST_DEVIL_3:
                ParticleActor fireballLanded = this.handle.sceneRenderer.addEffect(CombatEffect.HeroSandDragon_fireballlanded, event.getEntity().getPosition(), true);
                if(AiDispatcher.getFacing(event.getEntity()) == Side.LEFT) {
                    fireballLanded.setMirrored(true);
                }
                break;
            case MOON_DRAKE_ENERGY_RED:
                ParticleActor redBallExplode = this.handle.sceneRenderer.addEffect(CombatEffect.HeroFairyDragon_RedBallExplode, visualPosition, true);
                if(AiDispatcher.getFacing(event.getEntity()) == Side.LEFT) {
                    redBallExplode.setMirrored(true);
                }
                break;
            // The default sits among the cases but catches only cards that have no case of their
            // own; each listed card still reaches its own branch.
            default:
                break;
            case UNDERSTUDY_2:
                ParticleActor meteorHit = this.handle.sceneRenderer.addEffect(CombatEffect.HeroApprentice_MeteorHitGround, event.getEntity().getPosition(), true);
                if(AiDispatcher.getFacing(event.getEntity()) == Side.LEFT) {
                    meteorHit.setMirrored(true);
                }
                break;
            case CATAPULT_KNIGHT_VICTORY:
                Vector3 confettiPosition = Pools2.obtainVector3().set(event.getEntity().getPosition());
                // The confetti starts 100 units lower on z and uses the timed addEffect with 500L,
                // while the explosion uses the entity's position; only the confetti is mirrored.
                confettiPosition.z -= 100.0F;
                ParticleActor confetti = this.handle.sceneRenderer.addEffect(CombatEffect.HeroCatapultKnight_Confetti, confettiPosition, 500L, false);
                this.handle.sceneRenderer.addEffect(CombatEffect.HeroCatapultKnight_ConfettiExplosion, event.getEntity().getPosition(), true);
                if(AiDispatcher.getFacing(event.getEntity()) == Side.LEFT) {
                    confetti.setMirrored(true);
                }

                // Only the confetti vector is freed here; the shared vector is freed after the
                // switch.
                Pools2.freeVector3(confettiPosition);
                break;
            // As the last case it needs no break.
            case NPC_INFERNO_SPIDER_0:
                ParticleActor attackLanded = this.handle.sceneRenderer.addEffect(CombatEffect.MonsterInfernoSpider_AttackLanded, event.getEntity().getPosition(), true);
                if(AiDispatcher.getFacing(event.getEntity()) == Side.LEFT) {
                    attackLanded.setMirrored(true);
                }
        }

        Pools2.freeVector3(visualPosition);
    }
}
