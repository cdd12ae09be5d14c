/*
 * Plays the skill2 animation, then keeps the cast running until the configured skill duration is
 * used up. freezeAllies then applies POLEMASTER_DRAIN to every unit TargetFinder.findInArea
 * returns and damages them all with one config. activate registers the animation listener and
 * queues the animation and delay tasks before beginCasting.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;

public class DrainSkill extends AnimatedSkill3 {
    public DrainSkill() {
        super();
    }

    // Waits out the rest of the skill duration after the animation ends.
    @Override
    protected boolean activate() {
        // j is the total skill time in milliseconds, and j0 is the animation length converted from
        // seconds. For example, a 3000 ms skill with a 1.2 s animation leaves a j1 delay of 1800
        // ms.
        long j = SkillStats.getSkillDuration(this.skillType);
        this.caster.getShape().animationState.addListener(this.listener);
        this.addTask(EffectFactory.createLoopingLabeledEffect(this.caster, this.getAnimationName(), 1, false));
        long j0 = (long)(1000f * this.caster.getShape().getAnimationDuration(this.getAnimationName()));
        long j1 = j - j0;
        this.addTask(EffectFactory.createDelayedEffect(this.caster, j1));
        this.beginCasting();
        return true;
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill2.name();
    }

    @Override
    protected void freezeAllies() {
        // The effect duration comes from the caster's unit info, unlike the total cast time read
        // in activate from the skill type alone.
        long j = (long)SkillStats.getDuration(this.skillType, this.caster.getUnitInfo());
        Array array = TargetFinder.findInArea((Entity)this.caster);
        int i = 0;
        while(i < array.size) {
            Entity entity1 = (Entity)this.caster;
            // The caster is passed to tryApply as the source and each enemy as the target of
            // POLEMASTER_DRAIN.
            Entity entity2 = (Entity)array.get(i);
            StatusEffect2 statusEffect0 = StatusEffect2.POLEMASTER_DRAIN;
            // tryApply is used here rather than apply, at level 1 and with no start delay.
            EffectApplier.tryApply(entity1, entity2, statusEffect0, 1, 0L, j, this);
            i = i + 1;
        }
        // Damage goes to the same array as the drain loop, so every drained unit is also attacked.
        ActionConfig actionConfig = ActionConfig.forTypeAlt(this.getDamageType(), this.getScaledA());
        DamageUtil.attackAll(this.caster, array, actionConfig, this);
        // The array and the action config chain go back to their pools only after attackAll has
        // used them.
        Pools2.freeUnitArray(array);
        ActionConfig.freeChain(actionConfig);
    }
}
