/*
 * On each animation trigger, gives the living ally with the lowest hp fraction the exploding
 * shield status at level 1 for the skill's duration. If no ally has hp above zero, nothing is
 * applied.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;

import java.util.Iterator;

public class ExplodingShieldSkill extends AnimatedSkill3 {
    @Override
    protected void freezeAllies() {
        Array<Entity> units = TargetFinder.findAllies(this.caster);
        // Starts at Float.MAX_VALUE so that the first living ally always becomes the pick.
        float minHpPerc = Float.MAX_VALUE;
        Entity teammate = null;
        Iterator iterator = units.iterator();

        while(iterator.hasNext()) {
            Entity ally = (Entity)iterator.next();
            float hpPerc = ally.getHp() / ally.getMaxHp();
            // Allies at 0 hp are skipped, and ties keep the ally found first; for example,
            // 300/1000 = 0.3 replaces an earlier 500/1000 = 0.5.
            if (hpPerc > 0.0F && hpPerc < minHpPerc) {
                teammate = ally;
                minHpPerc = hpPerc;
            }
        }

        // The pooled array is released as soon as the scan ends, and only the chosen entity is
        // kept.
        Pools2.freeUnitArray(units);
        if (teammate != null) {
            EffectApplier.apply(this.caster, teammate, StatusEffect2.BROZERKER_EXPLODING_SHIELD, 1, 0L, (long) SkillStats.getDuration(this.skillType, this.caster.getUnitInfo()), this);
        }

    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill3.name();
    }
}
