/*
 * Plays the three-part skill2 animation and, on each event it receives, damages the current target
 * and then tries to silence it. The target is refreshed when missing or dead, and aimAtTarget also
 * turns the caster toward the new target.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.enummap.Pools2;

public class SilenceTargetSkill extends AnimatedSkill {

    private static final Array<String> ANIMATION_EVENTS = new Array<>();
    
    static {
        ANIMATION_EVENTS.add("skill2_start");
        ANIMATION_EVENTS.add("skill2_loop");
        ANIMATION_EVENTS.add("skill2_end");
    }
    
    @Override
    protected Array<String> getAnimationSequence() {
        return ANIMATION_EVENTS;
    }

    @Override
    protected void handleEvent(Event event) {
        // Retargets when the cached target is gone or at zero hp. With no target at all, the event
        // does nothing.
        if(target == null || target.getHp() <= 0.0F) {
            aimAtTarget();
            if(target == null) {
                return;
            }
        }
        
        // A fresh action is built for each event from the scaled value, unlike skills that keep
        // one in a field, so it must be released after use.
        ActionConfig action = ActionConfig.forTypeAlt(getDamageType(), getScaledA());
        DamageUtil.attackUnit(caster, target, action, this);
        EffectApplier.tryApply(caster, target, StatusEffect2.SILENCE, level, 0L, (long) SkillStats.getDuration(skillType, caster.getUnitInfo()), this);
        // Freed only after both attackUnit and tryApply have run.
        ActionConfig.freeChain(action);
    }

    @Override
    protected void aimAtTarget() {
        target = AiDispatcher.findNearestTarget(caster);
        if(target != null) {
            Vector2 facing = Pools2.obtainVector2().set(target.getPosition().x, target.getPosition().y);
            facing.sub(caster.getPosition().x, caster.getPosition().y);
            caster.setHeading(facing.angle());
            Pools2.freeVector2(facing);
        }
    }
}
