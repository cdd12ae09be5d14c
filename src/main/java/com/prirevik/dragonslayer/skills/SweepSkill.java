/*
 * Drains energy from the target and from units near aimPoint. It then sends a projectile from the
 * caster's hand-b bone out past the target and back. When the projectile returns, the caster is
 * credited with the total actually drained.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenPaths;

public class SweepSkill extends AnimatedSkill3 {
    protected StatScaledArea sweepDamage;
    protected ObjectListener sweepEffect;

    @Override
    protected void onInit() {
        super.onInit();
        // Zero-amount config, so the payload carries the damage type with no set amount.
        ActionConfig damageSequence = ActionConfig.forTypeAlt(getDamageType(), 0.0f);
        sweepDamage = new StatScaledArea(this, damageSequence, StatSource.X);
        sweepEffect = new ObjectListener(caster);
    }

    @Override
    protected void freezeAllies() {
        // Energy taken from each unit that is hit.
        float amountDrained = SkillStats.getX(skillType, caster.getUnitInfo());
        Array<Entity> potentialTargets = TargetFinder.findInArea(caster);
        float areaRadius = getStatK();
        float totalDrained = 0;
        for (Entity candidate : potentialTargets) {
            // The main target, if it is in the list, is drained at any distance. Other units must
            // be within stat K of aimPoint, and a NaN gap is also skipped.
            if (candidate != target && !(AiDispatcher.gapToPoint(aimPoint, candidate) <= areaRadius)) {
                continue;
            }
            // Measured as before minus after, so only what was actually removed counts. For
            // example, mana falling from 60 to 20 adds 40.
            float beforeMana = candidate.getMana();
            DamageUtil.addEnergy(caster, candidate, -amountDrained, true);
            totalDrained += beforeMana - candidate.getMana();
        }
        Vector3 targetPoint = Pools2.obtainVector3();
        ProjectileSpawns.applyHitLocationOffset(target, getTargetMode(), targetPoint);
        Vector3 bigProjectileSpawn = Pools2.obtainVector3();
        ProjectileSpawns.applyBoneOffset(caster, getTargetMode(), bigProjectileSpawn, "hand-b");
        Spawn bigProjectile = ProjectileSpawns.spawnProjectile(target, targetPoint, sweepEffect, getTargetMode(), caster,
                bigProjectileSpawn, sweepDamage);
        // Sign of the outward swing: positive when the target is to the caster's right.
        float deltaX = AiDispatcher.facingBetweenUnits(caster, target) == Side.RIGHT ? 1.0f : -1.0f;
        // Over 1.1, the projectile follows a catmull-rom path through a point 300 units beyond the
        // target's x and 50 above its z. It ends 20 along x and 100 along z from the hand-b spawn
        // point.
        bigProjectile.addAction(EffectFactory.createTargetedAttack(
                bigProjectile,
                Tween.to(bigProjectile.getPosition(), 5, 1.1f)
                    .waypoint(deltaX * 300.0f + target.getPosition().x, target.getPosition().z + 50)
                    .target(bigProjectileSpawn.x + 20.0f, bigProjectileSpawn.z + 100.0f)
                    .ease(TweenEquations.easeInOutQuad).path(TweenPaths.catmullRom)));
        // Queued after the flight, so the caster receives the energy only once the return
        // finishes.
        bigProjectile.addAction(EffectFactory.createTargetedAttack(bigProjectile, Tween.call(
                new SweepCallback(this, totalDrained))));
        bigProjectile.addAction(EffectFactory.createMarkerEffect(bigProjectile));
        caster.getContext().addSpawn(bigProjectile);
        // Returns the search result and both pooled vectors.
        Pools2.freeUnitArray(potentialTargets);
        Pools2.freeVector3(targetPoint);
        Pools2.freeVector3(bigProjectileSpawn);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill3.name();
    }
}
