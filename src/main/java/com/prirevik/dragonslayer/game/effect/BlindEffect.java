/*
 * Cancels every physical-damage skill of a unit when the blind status lands on it, after the base
 * status handling has run. Targets that are not UnitActor instances get only the base handling.
 */
package com.prirevik.dragonslayer.game.effect;

import com.prirevik.dragonslayer.action.DamageType;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;

/**
 * A blind cancels all of the target unit's physical skills when applied.
 */
public class BlindEffect extends StatusEffect {
    
    public BlindEffect(Entity source, Entity target, StatusEffect2 type, int intensity, int potency, long delay, long duration, SkillBase ability) {
        super(source, target, type, intensity, potency, delay, duration, ability);
    }
    
    @Override
    public void onApply(Entity target) {
        // The base onApply runs first, so any idle reset the base class schedules still happens.
        super.onApply(target);
        
        if (!(target instanceof UnitActor)) {
            return;
        }
        
        UnitActor unit = (UnitActor)target;
        for (SkillBase ability : unit.getSkills()) {
            if (ability.getDamageType() == DamageType.PHYSICAL) {
                ability.cancel();
            }
        }
    }
}
