/*
 * Fires a projectile at the nearest target. On hit, DotEffect applies a damage-over-time status
 * with this skill as its source. getSequence supplies the per-tick config prepared in onInit, and
 * the same instance is returned on every call.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.StatusEffect;
import com.prirevik.dragonslayer.game.entity.UnitActor;

public class DamageOverTimeSkill extends AnimatedSkill3 {

    private ObjectListener hitListener;

    private ActionConfig tickConfig;

    @Override
    protected String getAnimationName() {
        return AnimationName.skill2.name();
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Damage per tick: total damage spread over the effect's duration.
        this.tickConfig = ActionConfig.forTypeAlt(getDamageType(), getScaledA() * (StatusEffect.tickIntervalFor(this) / SkillStats.getDuration(getSkillType(), this.caster.getUnitInfo()))).setActive(false);
        this.hitListener = new DotEffect(this, this.caster);
    }

    @Override
    protected void freezeAllies() {
        UnitActor nearest = AiDispatcher.findNearestTarget(this.caster);
        if (nearest != null) {
            // No area is passed; all damage comes from the status ticks.
            ProjectileSpawns.spawnAndLaunch(this.caster, null, this.hitListener, SkillStats.getProjectileType(this.skillType), nearest, null, null);
        }
    }

    @Override
    public ActionConfig getSequence() {
        return this.tickConfig;
    }
}
