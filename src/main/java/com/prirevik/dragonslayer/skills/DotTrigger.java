/*
 * Hit handler for DotBreathSkill projectiles. A hit on an entity applies the skill's area effect
 * at the hit point, then puts a DOT status on that unit at the skill level for the skill's
 * duration. Hits with no entity do nothing.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.entity.UnitActor;

class DotTrigger extends ObjectListener {
    final DotBreathSkill skill;

    DotTrigger(DotBreathSkill skill, Entity owner) {
        super(owner);
        this.skill = skill;
    }

    @Override
    public void onHit(Spawn spawn, Entity hit, Vector3 point) {
        if (hit != null) {
            DamageUtil.applyAreaEffect(this.skill.caster, spawn, hit, point, true, spawn.getRenderer());
            // The cast requires every hit entity to be a UnitActor; any other type throws
            // ClassCastException.
            EffectApplier.apply(this.skill.caster, (UnitActor)hit, StatusEffect2.DOT, this.skill.level, 0L, (long) SkillStats.getDuration(this.skill.skillType, this.skill.caster.getUnitInfo()), this.skill.getSkill());
        }

    }
}
