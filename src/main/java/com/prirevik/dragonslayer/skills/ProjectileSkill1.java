/*
 * Fires one projectile per trigger, and triggerCount picks its flight path. The first trigger
 * picks the nearest target in front and later triggers reuse that target. If no target is set,
 * nothing fires. createProjectile aims every path at a point 4000 units past the caster's attack
 * offset on the target's side. Indexes 0, 2 and 4 fly a two-leg arc that dips and then bobs toward
 * that point; indexes 1 and 3 fly straight, 80 units lower in z. freezeAllies attaches any extra
 * actions before adding the spawn to the caster's context.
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
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.unit.ProjectileStats;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Spawn;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

/**
 * Fires one projectile per trigger; the flight path depends on the trigger index
 * 
 * int getProjectileType(SkillType) = projectile type
 */
public class ProjectileSkill1 extends AnimatedSkill3 {

    /**
     * Damage area built from a no-stop config of the skill's damage type, with amount getScaledA
     * and scale getStatK.
     */
    private StatScaledArea timer;
    private ObjectListener projectileHandler;

    @Override
    protected void onInit() {
        super.onInit();
        this.timer = new StatScaledArea(this, ActionConfig.forTypeNoStop(SkillStats.getDamageType(this.skillType),
                this.getScaledA()).setScale(this.getStatK()), StatSource.X);
        this.projectileHandler = new ObjectListener(this.caster);
    }

    @Override
    protected void freezeAllies() {
        // Only the first trigger looks up a target; later triggers keep whatever target the field
        // already holds.
        if (this.triggerCount == 0) {
            this.target = AiDispatcher.findNearestTargetInFront(this.caster);
        }

        if (this.target == null) {
            return;
        }

        Vector3 furthestAway = Pools2.obtainVector3().set(this.caster.getPosition());
        if (AiDispatcher.facingBetweenUnits(this.caster, this.target) == Side.RIGHT) {
            furthestAway.x = 2400.0F;
        } else {
            furthestAway.x = -2400.0F;
        }

        // The spawn is fully built, including its per-index movement actions, before anything else
        // is attached or it is registered.
        Spawn spawn = this.createProjectile(this.triggerCount);

        // Only the first projectile gets the extra queued effect
        if (this.triggerCount == 0) {
            // The chain effect is given the gravity value of this skill's projectile type.
            spawn.addQueuedAction(EffectFactory.createChainEffect(spawn, ProjectileStats
                    .getGravity(SkillStats.getProjectileType(this.skillType))));
        }
        // Registered only after all actions are attached, so it enters the context with its
        // complete action list.
        this.caster.getContext().addSpawn(spawn);
        
        // Some spawns have no shape; the walk animation is looped only when one exists.
        if (spawn.getShape() != null) {
            spawn.getShape().playAnimationType(spawn, AnimationName.walk, true);
        }
    }

    /**
     * Handles indexes 0 to 4; for any other index no case matches and spawn stays null. Each case
     * spawns at the same aim point and then appends its movement actions, ending with a marker
     * effect.
     */
    private Spawn createProjectile(int index) {
        Spawn spawn = null;

        // Despite the name, this becomes the end point of every flight path: the caster position
        // plus the projectile type's attack offset, pushed 4000 along x.
        Vector3 startOffset = Pools2.obtainVector3().set(this.caster.getPosition());
        ProjectileSpawns.applyAttackOffset(this.caster, SkillStats.getProjectileType(this.skillType), startOffset);
        // Direction sign, 1 toward the right and -1 toward the left; it is used for every x offset
        // and for the final heading.
        float startX = 1.0F;
        if (AiDispatcher.facingBetweenUnits(this.caster, this.target) == Side.LEFT) {
            startX = -1.0F;
        }

        // E.g. offset position x 500 gives an end x of 4500 facing right and -3500 facing left.
        startOffset.x += startX * 4000.0F;
        // Used as a speed, so every duration below is distance divided by it; e.g. a max launch
        // speed of 1000 gives 1250.
        float timeFactor1 = 1.25F * ProjectileStats.getMaxLaunchSpeed(SkillStats.getProjectileType(this.skillType));
        switch (index) {
            case 0:
                spawn = ProjectileSpawns.spawnProjectile(this.caster, null, this.projectileHandler,
                        SkillStats.getProjectileType(this.skillType), this.target, startOffset, this.timer);
                // Raises the speed 1.5 times for this path only; with the example above it becomes
                // 1875.
                timeFactor1 *= 1.5F;
                // First waypoint: 800 further along the facing direction and 1200 lower in y; e.g.
                // a spawn at (1000, 500) facing right dips to (1800, -700).
                Vector3 loc1 = Pools2.obtainVector3().set(spawn.getPosition());
                loc1.x += 800.0F * startX;
                loc1.y -= 1200.0F;
                spawn.addAction(EffectFactory.createRepeatingEffect(spawn, AnimationName.walk, 0));
                // First leg: tween type 1 moves x linearly to the waypoint while type 2 eases y
                // with an out-sine curve. Both take the same time, e.g. about 1442 / 1875 ≈ 0.77.
                spawn.addAction(EffectFactory.createTargetedAttack(spawn, Timeline.createParallel().push(Tween.to(spawn
                                .getPosition(), 1, spawn.getPosition().dst(loc1) / timeFactor1).target(loc1.x)
                                .ease(TweenEquations.easeNone))
                                .push(Tween.to(spawn.getPosition(), 2, spawn.getPosition().dst(loc1)
                                        / timeFactor1).target(loc1.y).ease(TweenEquations.easeOutSine))));
                // Second-leg time uses the distance from the waypoint to the end point at the same
                // speed.
                float legTime1 = loc1.dst(startOffset) / timeFactor1;
                // x runs linearly to the end x over the whole leg. y rises to 400 above the
                // waypoint in a quarter of the leg and yoyos back and forth for four repeats.
                spawn.addAction(EffectFactory.createTargetedAttack(spawn, Timeline.createParallel().push(Tween.to(spawn
                                .getPosition(), 1, legTime1).target(startOffset.x).ease(TweenEquations.easeNone))
                                .push((Tween) Tween.to(spawn.getPosition(), 2, legTime1 / 4.0F).target(loc1.y + 400.0F)
                                        .ease(TweenEquations.easeOutSine).repeatYoyo(4, 0.0F))));
                // Added last so it follows both movement legs in the spawn's action list.
                spawn.addAction(EffectFactory.createMarkerEffect(spawn));
                Pools2.freeVector3(loc1);
                break;
            case 1:
                spawn = ProjectileSpawns.spawnProjectile(this.caster, null, this.projectileHandler,
                        SkillStats.getProjectileType(this.skillType), this.target, startOffset, this.timer);
                // Straight paths fly 80 lower in z, and the end point is given the same z so the
                // line stays at that depth.
                spawn.getPosition().z -= 80.0F;
                startOffset.z = spawn.getPosition().z;
                // Straight-line length; the last argument below divides it by 1.25 × timeFactor1,
                // the same distance-over-speed form as the arc legs.
                float distance2 = startOffset.dst(spawn.getPosition());
                spawn.addAction(EffectFactory.createVectorEffect(spawn, startOffset.x, startOffset.y,
                        startOffset.z, distance2 / (1.25F * timeFactor1)));
                spawn.addAction(EffectFactory.createMarkerEffect(spawn));
                break;
            case 2:
                spawn = ProjectileSpawns.spawnProjectile(this.caster, null, this.projectileHandler,
                        SkillStats.getProjectileType(this.skillType), this.target, startOffset, this.timer);
                // Same arc as index 0 but with speed factor 1.4 instead of 1.5.
                float timeFactor3 = 1.4F * timeFactor1;
                Vector3 loc3 = Pools2.obtainVector3().set(spawn.getPosition());
                loc3.x += 800.0F * startX;
                loc3.y -= 1200.0F;
                spawn.addAction(EffectFactory.createRepeatingEffect(spawn, AnimationName.walk, 0));
                spawn.addAction(EffectFactory.createTargetedAttack(spawn, Timeline.createParallel().push(Tween.to(spawn
                                .getPosition(), 1, spawn.getPosition().dst(loc3) / timeFactor3).target(loc3.x)
                                .ease(TweenEquations.easeNone))
                                .push(Tween.to(spawn.getPosition(), 2, spawn.getPosition().dst(loc3)
                                        / timeFactor3).target(loc3.y).ease(TweenEquations.easeOutSine))));
                float legTime3 = loc3.dst(startOffset) / timeFactor3;
                spawn.addAction(EffectFactory.createTargetedAttack(spawn, Timeline.createParallel().push(Tween.to(spawn
                                .getPosition(), 1, legTime3).target(startOffset.x).ease(TweenEquations.easeNone))
                                .push((Tween) Tween.to(spawn.getPosition(), 2, legTime3 / 4.0F).target(loc3.y + 400.0F)
                                        .ease(TweenEquations.easeOutSine).repeatYoyo(4, 0.0F))));
                spawn.addAction(EffectFactory.createMarkerEffect(spawn));
                Pools2.freeVector3(loc3);
                break;
            case 3:
                spawn = ProjectileSpawns.spawnProjectile(this.caster, null, this.projectileHandler,
                        SkillStats.getProjectileType(this.skillType), this.target, startOffset, this.timer);
                spawn.getPosition().z -= 80.0F;
                startOffset.z = spawn.getPosition().z;
                float distance4 = startOffset.dst(spawn.getPosition());
                // Same as index 1 but divided by 1.0 × timeFactor1, so for equal distance the
                // value is 25% larger than index 1's.
                spawn.addAction(EffectFactory.createVectorEffect(spawn, startOffset.x, startOffset.y,
                        startOffset.z, distance4 / (1.0F * timeFactor1)));
                spawn.addAction(EffectFactory.createMarkerEffect(spawn));
                break;
            case 4:
                spawn = ProjectileSpawns.spawnProjectile(this.caster, null, this.projectileHandler,
                        SkillStats.getProjectileType(this.skillType), this.target, startOffset, this.timer);
                // Same arc as index 0 but with speed factor 1.3.
                float timeFactor5 = 1.3F * timeFactor1;
                Vector3 loc5 = Pools2.obtainVector3().set(spawn.getPosition());
                loc5.x += 800.0F * startX;
                loc5.y -= 1200.0F;
                spawn.addAction(EffectFactory.createRepeatingEffect(spawn, AnimationName.walk, 0));
                spawn.addAction(EffectFactory.createTargetedAttack(spawn, Timeline.createParallel().push(Tween.to(spawn
                                .getPosition(), 1, spawn.getPosition().dst(loc5) / timeFactor5).target(loc5.x)
                                .ease(TweenEquations.easeNone))
                                .push(Tween.to(spawn.getPosition(), 2, spawn.getPosition().dst(loc5)
                                        / timeFactor5).target(loc5.y).ease(TweenEquations.easeOutSine))));
                float legTime5 = loc5.dst(startOffset) / timeFactor5;
                spawn.addAction(EffectFactory.createTargetedAttack(spawn, Timeline.createParallel().push(Tween.to(spawn
                                .getPosition(), 1, legTime5).target(startOffset.x).ease(TweenEquations.easeNone))
                                .push((Tween) Tween.to(spawn.getPosition(), 2, legTime5 / 4.0F).target(loc5.y + 400.0F)
                                        .ease(TweenEquations.easeOutSine).repeatYoyo(4, 0.0F))));
                spawn.addAction(EffectFactory.createMarkerEffect(spawn));
                Pools2.freeVector3(loc5);
                break;
        }

        // Leftward projectiles are turned to -180; rightward ones keep their default heading.
        if (startX < 0.0F) {
            spawn.setHeading(-180.0F);
        }

        // Safe to release here because the tweens and vector effect received plain float copies of
        // its coordinates.
        Pools2.freeVector3(startOffset);
        return spawn;
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill1.name();
    }
}
