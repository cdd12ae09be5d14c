/*
 * Silences the enemies gathered around the skill's current target. A target with 0 or less HP, or
 * no target, is replaced by the nearest one in front; if there is none, nothing happens. The
 * enemies come from an area at the target's position sized by getStatK. Each gets a silence
 * attempt at the skill's level with the duration SkillStats gives for this caster, and the pooled
 * array is freed afterwards.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;

/** Silence the enemies around the current target
 * getDuration(SkillType, level) = amount of time silence lasts
 */
public class SilenceSkill extends AnimatedSkill3 {

    @Override
    protected void freezeAllies() {
        // A dead target is treated like a missing one, so a new target is searched for.
        if (this.target == null || this.target.getHp() <= 0.0F) {
            this.target = AiDispatcher.findNearestTargetInFront(this.caster);
            if (this.target == null) {
                return;
            }
        }

        // The area is centred on the target's position, not the caster's.
        Array<Entity> enemies = TargetFinder.findInAreaAt(this.caster, this.target.getPosition(), this.getStatK());
        for (Entity enemy : enemies) {
            EffectApplier.tryApply(this.caster, enemy, StatusEffect2.SILENCE,
                    this.level, 0L, (long) SkillStats.getDuration(this.skillType, this.caster.getUnitInfo()), this);
        }

        Pools2.freeUnitArray(enemies);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill3.name();
    }
}
