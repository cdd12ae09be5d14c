/*
 * On each animation trigger, finds the nearest target in front of the caster and launches a
 * projectile at it; DotTrigger, the projectile's hit handler, then applies the area effect and a
 * damage-over-time status. onInit builds the area effect, the per-tick config returned by
 * getSequence and the hit handler, and only then calls super.onInit to create the listener.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.StatusEffect;

public class DotBreathSkill extends AnimatedSkill3 {
    private ObjectListener dotTrigger;
    private StatScaledArea effect;
    private ActionConfig timer;

    @Override
    protected void onInit() {
        this.effect = new StatScaledArea(this, this.getDamageType(), StatSource.X);
        // The per-tick amount is the modifier times interval/duration, the share of the skill
        // duration that one tick covers; with an interval one tenth of the duration, each tick
        // carries a tenth of the modifier.
        this.timer = ActionConfig.forTypeAlt(this.getDamageType(), this.getMovementSpeedModifier() * (StatusEffect.tickIntervalFor(this) / SkillStats.getDuration(this.getSkillType(), this.caster.getUnitInfo()))).setActive(false).setIgnoreArmor(false);
        this.dotTrigger = new DotTrigger(this, this.caster);
        super.onInit();
    }

    @Override
    protected void freezeAllies() {
        // With nothing in front of the caster the target is null, and this trigger launches
        // nothing.
        this.target = AiDispatcher.findNearestTargetInFront(this.caster);
        if (this.target != null) {
            ProjectileSpawns.spawnAndLaunch(this.caster, null, this.dotTrigger, SkillStats.getProjectileType(this.skillType), this.target, null, this.effect);
        }

    }

    @Override
    public ActionConfig getSequence() {
        return this.timer;
    }

    public SkillBase getSkill() {
        return this;
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill2.name();
    }
}
