/*
 * First collects the area units the caster has line of sight to into a pooled array. It then
 * damages each of them with one shared config worth the scaled A, and returns both arrays to the
 * pool.
 */
package com.prirevik.dragonslayer.skills;

import java.util.Iterator;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;

public class SkillTwoSweep extends AnimatedSkill3 {
    public SkillTwoSweep() {
        super();
    }

    @Override
    protected void freezeAllies() {
        // A separate pooled array holds only the visible units, so every target is chosen before
        // any damage is dealt.
        Array<Entity> targets = Pools2.obtainUnitArray();
        Array<Entity> tempTargets = TargetFinder.findInArea((Entity) this.caster);
        Iterator<Entity> candidateIterator = tempTargets.iterator();
        while (candidateIterator.hasNext()) {
            Entity tempTarget = (Entity)candidateIterator.next();
            if (AiDispatcher.hasLineOfSight(this.caster, tempTarget)) {
                targets.add(tempTarget);
            }
        }

        ActionConfig damageInfo = ActionConfig.forTypeAlt(this.getDamageType(), this.getScaledA());
        Iterator<Entity> targetIterator = targets.iterator();
        while (targetIterator.hasNext()) {
            Entity unit = (Entity)targetIterator.next();
            DamageUtil.attackUnit(this.caster, unit, damageInfo, this);
        }

        // Both arrays are released only after all damage has been dealt.
        Pools2.freeUnitArray(tempTargets);
        Pools2.freeUnitArray(targets);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill2.name();
    }
}
