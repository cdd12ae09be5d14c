/*
 * Hit listener that puts the DOT status on whatever the projectile struck. It uses the skill's
 * level, a zero start value and the duration from SkillStats, and passes the skill itself as the
 * last argument.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.entity.UnitActor;

class DotEffect extends ObjectListener {

    final DamageOverTimeSkill skill;

    DotEffect(DamageOverTimeSkill skill, Entity owner) {
        super(owner);
        this.skill = skill;
    }

    @Override
    public void onHit(Spawn spawn, Entity target, Vector3 hitPosition) {
        if (target != null) {
            // Every non-null hit is cast to UnitActor, and the float duration is truncated to a
            // long.
            EffectApplier.tryApply(this.skill.caster, (UnitActor) target, StatusEffect2.DOT, this.skill.level, 0L, (long) SkillStats.getDuration(this.skill.skillType, this.skill.caster.getUnitInfo()), this.skill);
        }
    }
}
