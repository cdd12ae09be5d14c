/*
 * Each freezeAllies call picks a random target through TargetFinder and, if there is one, launches
 * the skill's projectile type at it with a stat-scaled area payload; the hit listener then blinds
 * whatever it strikes. Both helpers are built once in onInit, after the parent's own init.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;

/**
 * Launches a projectile at a target chosen by the TargetFinder; the hit blinds it.
 */
public class BlindSkill extends AnimatedSkill3 {

    private StatScaledArea effect;
    private ObjectListener blindHit;

    @Override
    protected void onInit() {
        super.onInit();
        // Payload scaled from the X stat and carrying the skill's damage type.
        effect = new StatScaledArea(this, getDamageType(), StatSource.X);
        blindHit = new BlindHitHandler(this, caster);
    }

    @Override
    protected void freezeAllies() {
        // The target field is overwritten on every call, and a null pick launches nothing.
        target = TargetFinder.pickRandomTarget(caster);
        if (target != null) {
            ProjectileSpawns.spawnAndLaunch(caster, null, blindHit, SkillStats.getProjectileType(skillType), target, null,
                    effect);
        }
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill3.name();
    }
}
