/*
 * Fires a chain-bounce projectile at the nearest target in front of the caster. onInit builds the
 * area from the damage type and getScaledA, and freezeAllies launches the projectile. resetState
 * empties hitTargets so that each use begins with an empty list.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.EffectType;

public class BasicAttackSkill extends AnimatedSkill3 {
    protected ActionConfig area;

    Array<Entity> hitTargets = new Array<>();

    @Override
    protected void onInit() {
        super.onInit();
        area = ActionConfig.forTypeAlt(getDamageType(), getScaledA());
    }

    @Override
    protected void freezeAllies() {
        target = AiDispatcher.findNearestTargetInFront(caster);
        if (target != null) {
            // The same bounce object fills two argument slots of spawnAndLaunch; nothing is
            // launched when no target stands in front.
            ChainBounceEffect bounce = new ChainBounceEffect(this, 3, getStatJ());
            EffectType radius = getTargetMode();
            ProjectileSpawns.spawnAndLaunch(caster, null, bounce, radius, target, null, bounce);
        }
    }

    @Override
    protected String getAnimationName() {
        return "attack";
    }

    @Override
    protected void resetState() {
        super.resetState();
        hitTargets.clear();
    }
}
