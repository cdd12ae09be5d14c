/*
 * Performs a close-range swing at the nearest target. freezeAllies picks the target and checks
 * range. It then spawns a projectile to one side of the target's hit point and drives it with a
 * tween timeline: pause, lunge, recoil, settle, pause. Two callbacks in that timeline apply the
 * hit and post the closing puff. spawnBeam adds a second spawn centred between the caster and the
 * projectile. projectileListener and attackArea are built once in onInit and shared by every
 * spawn.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.game.entity.Spawn;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

public class ApprenticeAttackSkill extends AnimatedSkill3 {

    /**
     * One listener, owned by the caster, passed to every projectile this skill spawns.
     */
    private ObjectListener projectileListener;

    private StatScaledArea attackArea;

    @Override
    protected void onInit() {
        super.onInit();
        this.projectileListener = new ObjectListener(this.caster);
        // Damage config built from the caster's ATTACK_DAMAGE stat. It serves both as the
        // projectile's area and as the beam's renderer.
        this.attackArea = new StatScaledArea(this, ActionConfig.forType(getDamageType(), this.caster.getStat(ItemStat.ATTACK_DAMAGE)), StatSource.ATTACK_DAMAGE);
    }

    /**
     * Starts at the caster's position plus the spawn offset and is delayed 375 ms. It is then
     * moved halfway toward the given point on x and y only. For example, a start x of 100 and an
     * end x of 500 give sub.x 400, halved to 200, so the beam sits at x 300.
     */
    private void spawnBeam(Vector3 vector3) {
        Spawn beam = new Spawn(this.caster.getContext());
        beam.setRenderer(this.attackArea);
        beam.setCard(EffectType.UNDERSTUDY_0_BEAM);
        beam.addAction(EffectFactory.createDelayedEffect(beam, 375L));
        beam.addAction(EffectFactory.createMarkerEffect(beam));
        beam.setPosition(this.caster.getPosition());
        ProjectileSpawns.applySpawnOffset(this.caster, beam);
        Vector3 sub = Pools2.obtainVector3().set(vector3).sub(beam.getPosition());
        // The spawn point is recorded before the midpoint shift, so it keeps the offset start
        // position rather than the centre.
        beam.setSpawnPoint(beam.getPosition());
        beam.setTargetPoint(vector3);
        beam.setHeading(AiDispatcher.angleBetweenUnits(beam, this.target));
        // Place the beam halfway between its start and end points.
        sub.scl(0.5f);
        beam.setPosition(beam.getPosition().x + sub.x, sub.y + beam.getPosition().y, beam.getPosition().z);
        this.caster.getContext().addSpawn(beam);
        EventBus.post(EventFactory.create(beam, SoundEvent.hero_apprentice_attack_hit.getAssetPath()));
    }

    @Override
    protected void freezeAllies() {
        this.target = AiDispatcher.findNearestTarget(this.caster);
        // Hp below zero or a gap wider than getStatJ skips the attack; hp of exactly zero still
        // passes.
        if (this.target != null && !(this.target.getHp() < 0.0f) && !(AiDispatcher.gapBetweenUnits(this.caster, this.target) > getStatJ())) {
            // f is the side sign: +1 when facing reports LEFT, otherwise -1. It is flipped when
            // the gap is under 400, so near targets get the projectile on the opposite side.
            float f = AiDispatcher.facingBetweenUnits(this.caster, this.target) == Side.LEFT ? 1.0f : -1.0f;
            if (AiDispatcher.gapBetweenUnits(this.caster, this.target) < 400.0f) {
                f *= -1.0f;
            }
            // set becomes the projectile's start and set2 its aim point, both taken from the hit
            // location, lowered 0.1 on y and 40 on z. With f = 1 and a hit x of 1000, set.x is
            // 1480 and set2.x is 1040.
            Vector3 set = Pools2.obtainVector3().set(this.target.getPosition());
            ProjectileSpawns.applyHitLocationOffset(this.target, getTargetMode(), set);
            set.y -= 0.1f;
            Vector3 set2 = Pools2.obtainVector3().set(set);
            set.x += 480.0f * f;
            set2.x += f * 40.0f;
            set.z -= 40.0f;
            set2.z -= 40.0f;
            Spawn spawnProjectile = ProjectileSpawns.spawnProjectile(this.caster, set, this.projectileListener, getTargetMode(), this.target, set2, this.attackArea);
            spawnProjectile.setPitch(25.0f * f);
            // All tween targets are plain floats computed now, so later changes to set and set2 do
            // not affect them. With the example above, the lunge goes to x 1640, the recoil back
            // to 1040, and the settle to (1480 + 1040) / 2 = 1260.
            Timeline lunge = Timeline.createParallel().push(Tween.to(spawnProjectile.getPosition(), 1, 0.2f).target(set.x + (160.0f * f))).push(Tween.to(spawnProjectile, 8, 0.2f).target(45.0f * f));
            Timeline recoil = Timeline.createParallel().push(Tween.to(spawnProjectile.getPosition(), 1, 0.1f).target(set2.x)).push(Tween.to(spawnProjectile, 8, 0.1f).target((-45.0f) * f));
            Timeline settle = Timeline.createParallel().push(Tween.call(new ApprenticeHitCallback(this, spawnProjectile))).push(Tween.to(spawnProjectile.getPosition(), 1, 0.1f).target((set.x + set2.x) / 2.0f).ease(TweenEquations.easeOutQuad)).push(Tween.to(spawnProjectile, 8, 0.1f).target(f * 10.0f).ease(TweenEquations.easeOutQuad));
            // Total length is 0.5 + 0.2 + 0.1 + 0.1 + 0.4 = 1.3 s. The hit callback sits in the
            // parallel settle group, so it fires when settling begins, not after it.
            spawnProjectile.addAction(EffectFactory.createTargetedAttack(spawnProjectile, Timeline.createSequence().pushPause(0.5f).push(lunge).push(recoil).push(settle).pushPause(0.4f).push(Tween.call(new ApprenticePuffCallback(this, spawnProjectile)))));
            spawnProjectile.addAction(EffectFactory.createMarkerEffect(spawnProjectile));
            this.caster.getContext().addSpawn(spawnProjectile);
            // The beam is aimed at the projectile's position at spawn time, before any tween has
            // moved it.
            spawnBeam(spawnProjectile.getPosition());
            EventBus.post(EventFactory.createEffectEvent(spawnProjectile.getPosition(), CombatEffect.HeroApprentice_GenericPuff, false));
            // Both vectors are returned to the pool only after every tween target and the beam
            // have read them.
            Pools2.freeVector3(set);
            Pools2.freeVector3(set2);
        }
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.attack.name();
    }
}
