/*
 * Projectile hit listener for BlindSkill. After the base ObjectListener handling of a hit, it
 * tries to apply BLIND from the skill's caster to the struck entity. The blind lasts the skill's
 * stat duration for the caster's unit info.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

class BlindHitHandler extends ObjectListener {
    final BlindSkill skill;

    BlindHitHandler(BlindSkill skill, Entity caster) {
        super(caster);
        this.skill = skill;
    }

    @Override
    public void onHit(Spawn projectile, Entity target, Vector3 hitLocation) {
        super.onHit(projectile, target, hitLocation);
        // The duration from SkillStats is cut to a long, and the skill itself is passed as the
        // effect source.
        EffectApplier.tryApply(
                skill.caster,
                target,
                StatusEffect2.BLIND,
                1,
                0,
                (long) SkillStats.getDuration(skill.skillType, skill.caster.getUnitInfo()),
                skill
                );
    }
}
