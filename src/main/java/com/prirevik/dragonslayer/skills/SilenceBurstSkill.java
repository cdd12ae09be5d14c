/*
 * Plays the three-part skill1 animation and, on each animation event it receives, silences every
 * entity that TargetFinder.findAllies returns for the caster.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.enummap.Pools2;

public class SilenceBurstSkill extends AnimatedSkill {

    private static final Array<String> ANIMATION_EVENTS = new Array<>();
    
    static {
        ANIMATION_EVENTS.add("skill1_start");
        ANIMATION_EVENTS.add("skill1_loop");
        ANIMATION_EVENTS.add("skill1_end");
    }
    
    @Override
    protected Array<String> getAnimationSequence() {
        return ANIMATION_EVENTS;
    }

    /**
     * The event itself is not inspected, so each delivered event repeats the application. The
     * duration comes from SkillStats for this skill type and the caster's unit info, cast to long,
     * with zero delay.
     */
    @Override
    protected void handleEvent(Event event) {
        Array<Entity> targets = TargetFinder.findAllies(caster);
        for(Entity target : targets) {
            EffectApplier.tryApply(caster, target, StatusEffect2.SILENCE, level, 0L, (long) SkillStats.getDuration(skillType, caster.getUnitInfo()), this);
        }
        Pools2.freeUnitArray(targets);
    }
}
