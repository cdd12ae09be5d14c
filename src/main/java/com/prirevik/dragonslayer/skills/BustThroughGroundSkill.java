/*
 * Runs a two-stage attack. freezeAllies sends a ground-level projectile at the nearest target in
 * front. That projectile's listener stores whatever it hits as the target and calls triggerBust.
 * triggerBust spawns a hand below the target that rises, attacks through CompletionHandler, and
 * sinks back. Both stages use damageArea, scaled by StatSource.X, and nothing happens when no
 * target is found or the struck target is already dead.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.game.entity.Spawn;
import aurelienribon.tweenengine.Tween;

public class BustThroughGroundSkill extends AnimatedSkill3 {

    ObjectListener handListener;

    StatScaledArea damageArea;

    private ObjectListener groundListener;

    @Override
    protected void onInit() {
        super.onInit();
        this.damageArea = new StatScaledArea(this, getDamageType(), StatSource.X);
        this.groundListener = new BustThroughGroundListener(this, this.caster);
        this.handListener = new HitHandler(this, this.caster);
    }

    /**
     * Skips targets that are null or at zero or lower hp.
     */
    final void triggerBust() {
        if (this.target != null && !(this.target.getHp() <= 0.0f)) {
            // The hand starts below ground, rises above the target, then sinks back.
            Vector3 set = Pools2.obtainVector3().set(this.target.getPosition());
            // set is directly under the target at depth -375. set2 works out to the target's x and
            // y with z = (targetZ - 375) / 2 + 250, so a target at z 0 gives a peak of -187.5 +
            // 250 = 62.5.
            set.z = -375.0f;
            Vector3 set2 = Pools2.obtainVector3().set(this.target.getPosition());
            set2.sub(set);
            set2.scl(0.5f);
            set2.add(set);
            set2.z += 250.0f;
            Spawn spawnProjectile = ProjectileSpawns.spawnProjectile(this.target, set, this.handListener, EffectType.UNDERSTUDY_1_HAND, this.target, set2, this.damageArea);
            // Actions are added in this order: wait 150 ms, rise linearly to the peak over 0.3 s,
            // run the targeted attack, sink to -375 over 0.7 s with pow2In, then the marker.
            // pow2In starts slowly and speeds up.
            spawnProjectile.addAction(EffectFactory.createDelayedEffect(spawnProjectile, 150L));
            spawnProjectile.addAction(EffectFactory.createVectorEffect(spawnProjectile, set2.x, set2.y, set2.z, 0.3f).setInterpolation(Interpolation.linear));
            spawnProjectile.addAction(EffectFactory.createTargetedAttack(spawnProjectile, Tween.call(new CompletionHandler(this, spawnProjectile))));
            spawnProjectile.addAction(EffectFactory.createVectorEffect(spawnProjectile, set2.x, set2.y, -375.0f, 0.7f).setInterpolation(Interpolation.pow2In));
            spawnProjectile.addAction(EffectFactory.createMarkerEffect(spawnProjectile));
            this.caster.getContext().addSpawn(spawnProjectile);
            EventBus.post(EventFactory.create(spawnProjectile, SoundEvent.hero_apprentice_skill1_bust_through_ground.getAssetPath()));
            // set is reused for the effect event, so its z is zeroed only after the spawn no
            // longer needs the underground start; the thrust-up effect then appears at ground
            // level beneath the target.
            set.z = 0.0f;
            EventBus.post(EventFactory.create(set, CombatEffect.HeroApprentice_ThrustUp, false, 1100L));
            Pools2.freeVector3(set);
            Pools2.freeVector3(set2);
        }
    }

    @Override
    protected void freezeAllies() {
        // Only targets in front qualify; with none, the skill fires nothing.
        this.target = AiDispatcher.findNearestTargetInFront(this.caster);
        if (this.target != null) {
            Vector3 set = Pools2.obtainVector3().set(this.target.getPosition());
            // The aim point is flattened to z 0 so the projectile travels along the ground.
            set.z = 0.0f;
            ProjectileSpawns.spawnAndLaunch(this.caster, null, this.groundListener, EffectType.UNDERSTUDY_1, this.target, set, this.damageArea);
            Pools2.freeVector3(set);
        }
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill1.name();
    }
}
