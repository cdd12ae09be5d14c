/*
 * Hits the nearest target with the skill's scaled A in its damage type, and does nothing when no
 * target is found.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.UnitActor;

public class BardbarianSkill3 extends AnimatedSkill3 {
    public BardbarianSkill3() {
        super();
    }

    @Override
    protected void freezeAllies() {
        // The config is built before the null check, so it is created even when no target exists.
        ActionConfig damageInfo = ActionConfig.forTypeAlt(this.getDamageType(), this.getScaledA());
        UnitActor unit = AiDispatcher.findNearestTarget(this.caster);
        if (unit != null) {
            DamageUtil.attackUnit(this.caster, unit, damageInfo, this);
        }
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill3.name();
    }
}
