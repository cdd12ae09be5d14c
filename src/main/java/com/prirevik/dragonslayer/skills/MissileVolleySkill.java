/*
 * Strikes up to four units in front of the caster on each freezeAllies call. Candidates from
 * TargetFinder.findInArea are kept only if they are on the facing side and within a gap of stat J.
 * Each of the first four gets a hand-built projectile placed halfway to it, and area damage is
 * applied to it at once through DamageUtil. targetIndex holds the list position being launched,
 * readable through getTargetIndex.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

/**
 * Launches a projectile at each of up to four targets in front of the caster.
 */
public class MissileVolleySkill extends AnimatedSkill3 {
    /**
     * Built once in onInit, so it uses the attack damage and X values from init time.
     */
    protected StatScaledArea projectileDamage;
    protected int targetIndex;

    @Override
    protected void onInit() {
        super.onInit();
        // Amount is attack damage multiplied by the skill's X stat.
        ActionConfig damageSequence = ActionConfig.forTypeAlt(getDamageType(), caster.getStat(ItemStat.ATTACK_DAMAGE)
                * SkillStats.getX(skillType, caster.getUnitInfo()));
        projectileDamage = new StatScaledArea(this, damageSequence, StatSource.X);
    }

    @Override
    protected void freezeAllies() {

        Vector3 casterPosition = caster.getPosition();
        Side facing = AiDispatcher.getFacing(caster);

        // Build up a list of targets
        Array<Entity> nearbyAllies = Pools2.obtainUnitArray();
        Array<Entity> maxTargets = TargetFinder.findInArea(caster);
        for (Entity candidate : maxTargets) {
            Vector3 candidatePosition = candidate.getPosition();
            float deltaX = candidatePosition.x - casterPosition.x;
            // The sign flip makes "in front" a non-negative product. For example, facing left, a
            // unit 30 to the left gives -1 * -30 = 30 and is kept. A unit at the same x is kept
            // either way.
            if (((facing == Side.LEFT) ? -1 : 1) * deltaX < 0) {
                continue;
            }
            float maxRange = getStatJ();
            // Written as a negated <= so that a NaN gap is also skipped.
            if (!(AiDispatcher.gapBetweenUnits(caster, candidate) <= maxRange)) {
                continue;
            }
            nearbyAllies.add(candidate);
        }

        // Fire missiles at the first 4 targets in the list.
        nearbyAllies.truncate(4);
        if (nearbyAllies.size != 0) {
            for (int index = 0; index < nearbyAllies.size; index++) {
                // Set before each launch so anything reading getTargetIndex during that launch
                // sees its position in the list.
                targetIndex = index;
                launchProjectile(nearbyAllies.get(index));
            }
        }
        // Both the search result and the filtered list go back to the pool.
        Pools2.freeUnitArray(maxTargets);
        Pools2.freeUnitArray(nearbyAllies);
    }

    protected void launchProjectile(Entity target) {

        // Null targets are ignored.
        if (target == null) {
            return;
        }
        // Built by hand rather than through spawnAndLaunch. It queues a delayed effect of 199 and
        // then a marker effect.
        Spawn projectile = new Spawn(caster.getContext());
        projectile.setRenderer(projectileDamage);
        projectile.setCard(getTargetMode());
        projectile.addAction(EffectFactory.createDelayedEffect(projectile, 199));
        projectile.addAction(EffectFactory.createMarkerEffect(projectile));
        projectile.setPosition(caster.getPosition());
        ProjectileSpawns.applySpawnOffset(caster, projectile);

        Vector3 hitLocation = Pools2.obtainVector3();
        ProjectileSpawns.applyHitLocationOffset(target, getTargetMode(), hitLocation);
        // The offset from the spawn point to the hit point, taken after the spawn offset is
        // applied.
        Vector3 difference = Pools2.obtainVector3().set(hitLocation).sub(projectile.getPosition());
        projectile.setSpawnPoint(projectile.getPosition());
        projectile.setTargetPoint(hitLocation);
        // Heading is measured before the projectile is moved.
        projectile.setHeading(AiDispatcher.angleBetweenUnits(projectile, target));
        difference.scl(0.5f);
        // Moves the projectile halfway to the hit point. For example, spawn x = 0 and hit x = 200
        // place it at x = 100.
        projectile.setPosition(projectile.getPosition().x + difference.x, projectile.getPosition().y + difference.y,
                projectile.getPosition().z + difference.z);
        caster.getContext().addSpawn(projectile);
        // Damage is applied at the target's position as soon as the projectile is added, not when
        // it arrives.
        DamageUtil.applyAreaEffect(caster, projectile, target, target.getPosition(), true, projectileDamage);
        Pools2.freeVector3(difference);
        Pools2.freeVector3(hitLocation);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill2.name();
    }

    public int getTargetIndex() {
        return targetIndex;
    }
}
