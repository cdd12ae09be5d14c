/*
 * Plays a three-step skill1 animation (start, loop, end). Whenever handleEvent runs, it strikes
 * the caster's nearest target with the skill's scaled value in its damage type and then tries to
 * stun that target for the skill's duration. Activation is left entirely to the parent class.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.UnitActor;

public class AnimatedSkill2 extends AnimatedSkill {
    /**
     * One array shared by every instance. getAnimationSequence returns this same object, so
     * changing it changes the sequence for all casters.
     */
    private static Array<String> ANIMATION_EVENTS;

    static {
        AnimatedSkill2.ANIMATION_EVENTS = new Array();
        AnimatedSkill2.ANIMATION_EVENTS.add("skill1_start");
        AnimatedSkill2.ANIMATION_EVENTS.add("skill1_loop");
        AnimatedSkill2.ANIMATION_EVENTS.add("skill1_end");
    }

    public AnimatedSkill2() {
        super();
    }

    @Override
    protected boolean activate() {
        return super.activate();
    }

    @Override
    protected void handleEvent(Event event) {
        // With no target found, the event does nothing: no damage and no stun attempt.
        UnitActor target = AiDispatcher.findNearestTarget(this.caster);
        if (target != null) {
            ActionConfig damageInfo = ActionConfig.forTypeAlt(this.getDamageType(), this.getScaledA());
            DamageUtil.attackUnit(this.caster, target, damageInfo, this);
            // The stun uses delay 0 and a duration looked up per skill type and caster unit info.
            // tryApply can fail to apply, but the damage above has already been dealt either way.
            EffectApplier.tryApply(this.caster, target, StatusEffect2.STUN, this.level, 0L,
                    ((long)SkillStats.getDuration(this.skillType, this.caster.getUnitInfo())), this);
        }
    }

    @Override
    protected Array<String> getAnimationSequence() {
        return AnimatedSkill2.ANIMATION_EVENTS;
    }
}
