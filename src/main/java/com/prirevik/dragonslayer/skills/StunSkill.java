/*
 * Area stun that damages units within getStatJ of the caster and then stuns each of them at the
 * skill's level. activate replaces the base start sequence with its own steps: it registers the
 * listener, plays the cast animation once, waits out the rest of the skill duration and then
 * begins casting.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.enummap.Pools2;

public class StunSkill extends AnimatedSkill3 {
    @Override
    protected boolean activate() {
        long duration = SkillStats.getSkillDuration(skillType);
        caster.getShape().animationState.addListener(listener);
        addTask(EffectFactory.createLoopingLabeledEffect(caster, getAnimationName(), 1, false));
        // The animation length is scaled by 1000 to match the duration; a skill duration of 3000
        // and an animation of 1.2 give a delay of 1800, so the whole cast spans 3000.
        long animDuration = (long) (caster.getShape().getAnimationDuration(getAnimationName()) * 1000);
        addTask(EffectFactory.createDelayedEffect(caster, duration - animDuration));
        beginCasting();
        // Returns true without calling super.activate.
        return true;
    }

    // Skill-specific stuff

    @Override
    protected void freezeAllies() {
        Array<Entity> targets = TargetFinder.findInArea(caster, getStatJ());
        ActionConfig damage = ActionConfig.forTypeAlt(getDamageType(), getScaledA());
        // Damage is dealt first and the stun follows on the same list, which goes back to the pool
        // at the end.
        DamageUtil.attackAll(caster, targets, damage, this);

        for (Entity target : targets) {
            EffectApplier.apply(caster, target, StatusEffect2.STUN, level, 0, (long) SkillStats.getDuration(skillType, caster.getUnitInfo()), this);
        }
        Pools2.freeUnitArray(targets);
        ActionConfig.freeChain(damage);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill3.name();
    }
}
