/*
 * On each animation trigger, heals the ally with the lowest hp fraction by applying the HEALING
 * status at the skill level for the skill's duration, then posts the heal sound. onInit builds the
 * per-tick true-heal config that getSequence returns, before super.onInit creates the listener.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;

public class HealingSkill extends AnimatedSkill3 {
    private ActionConfig timer;

    @Override
    protected void onInit() {
        // The heal per tick is the scaled value times interval/duration; with ten ticks in the
        // duration, each tick heals a tenth of it.
        this.timer = ActionConfig.trueHeal(this.getScaledA() * (StatusEffect.tickIntervalFor(this) / SkillStats.getDuration(this.getSkillType(), this.caster.getUnitInfo()))).setActive(false);
        super.onInit();
    }

    @Override
    protected void freezeAllies() {
        // Cleared so that the scan starts fresh rather than from the last trigger's pick.
        this.target = null;
        Array<Entity> units = TargetFinder.findAllies(this.caster);
        // With no allies the array is released, and neither the status nor the sound is applied.
        if (units.size == 0) {
            Pools2.freeUnitArray(units);
        } else {
            int i = 0;

            for (int n = units.size; i < n; i++) {
                Entity unit = (Entity)units.get(i);
                // The first unit seeds the pick, and later units replace it only with a strictly
                // lower fraction, so ties keep the earlier unit. Units at 0 hp are not skipped
                // here.
                if (this.target == null || (unit.getHp() / unit.getMaxHp()) < (this.target.getHp() / this.target.getMaxHp())) {
                    this.target = unit;
                }
            }

            Pools2.freeUnitArray(units);
            EffectApplier.apply(this.caster, this.target, StatusEffect2.HEALING, this.level, 0L, (long) SkillStats.getDuration(this.skillType, this.caster.getUnitInfo()), this.getSkill());
            // The sound is posted once per trigger, after the effect has been applied.
            EventBus.post(EventFactory.create(this.caster, SoundEvent.hero_bone_dragon_skill3_heal.getAssetPath()));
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
        return AnimationName.skill3.name();
    }
}
