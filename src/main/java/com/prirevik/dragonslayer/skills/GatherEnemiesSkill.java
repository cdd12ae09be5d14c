/*
 * Fires one projectile straight ahead of the caster each time freezeAllies runs. onInit must run
 * first because it creates the damage area and hit listener that the launch passes on. Each call
 * first returns the previously held target array to Pools2, then gathers a new one with a
 * FacingOrderFilter. It then builds a launch point on the caster's facing side and hands it to
 * ProjectileSpawns.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.NoOpListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Collects candidate targets, then fires a projectile straight ahead of the caster
 */
public class GatherEnemiesSkill extends AnimatedSkill3 {

    private StatScaledArea timer;
    private NoOpListener handler;
    /**
     * Emptied at the start of every freezeAllies call.
     */
    Array<Entity> gathered = new Array();
    /**
     * Pooled array owned by this skill from one freezeAllies call to the next; it is freed back to
     * Pools2 before being replaced, so a stale array is never leaked.
     */
    Array<Entity> targets;

    @Override
    protected void onInit() {
        super.onInit();
        this.timer = new StatScaledArea(this, this.getDamageType(), StatSource.X);
        this.handler = new HitCheckListener(this, this.caster);
    }

    @Override
    protected void freezeAllies() {
        this.gathered.clear();

        if (this.targets != null) {
            Pools2.freeUnitArray(this.targets);
            this.targets = null;
        }

        this.targets = TargetFinder.findInArea(this.caster,
                new FacingOrderFilter(this));
        // Pooled vector; x is assigned in both facing branches below, so leftover pool data in x
        // is overwritten.
        Vector3 finalLaunchLoc = Pools2.obtainVector3();
        finalLaunchLoc.y = this.caster.getPosition().y;
        finalLaunchLoc.z = this.caster.getPosition().z;
        // The launch point is 4000 units along the facing direction at the caster's own y and z;
        // e.g. caster x 100 gives 4100 facing RIGHT and -3900 otherwise.
        if (AiDispatcher.getFacing((Entity) this.caster) == Side.RIGHT) {
            finalLaunchLoc.x = this.caster.getPosition().x + 4000.0F;
        } else {
            finalLaunchLoc.x = this.caster.getPosition().x - 4000.0F;
        }

        ProjectileSpawns.spawnAndLaunch(this.caster, null, this.handler,
                SkillStats.getProjectileType(this.skillType), null, finalLaunchLoc, this.timer);
        // Returned to the pool as soon as the launch call returns, so the vector must not be used
        // after this point.
        Pools2.freeVector3(finalLaunchLoc);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill1.name();
    }
}
