/*
 * On activation, gives the caster STEADFAST with a Long.MAX_VALUE duration. At the animation
 * trigger it removes STEADFAST and applies the healing shield for the skill's duration. If base
 * activation fails, no status is applied and false is returned.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;

public class SteadfastSkill extends AnimatedSkill3 {
    @Override
    protected boolean activate() {
        boolean activated = true;
        if (super.activate()) {
            EffectApplier.apply(this.caster, this.caster, StatusEffect2.STEADFAST, 1, 0L, 9223372036854775807L, this);
        } else {
            activated = false;
        }

        return activated;
    }

    @Override
    protected void freezeAllies() {
        // STEADFAST is removed before the shield is applied, so the two statuses do not overlap
        // after the trigger.
        this.caster.removeEffectsOfType(StatusEffect2.STEADFAST);
        EffectApplier.apply(this.caster, this.caster, StatusEffect2.BROZERKER_HEALING_SHIELD, 1, 0L, (long) SkillStats.getDuration(this.skillType, this.caster.getUnitInfo()), this);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill1.name();
    }
}
