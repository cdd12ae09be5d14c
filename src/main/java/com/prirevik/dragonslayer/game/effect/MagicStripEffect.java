/*
 * Status effect that, when applied to a UnitActor, cancels each of its skills whose damage type is
 * MAGIC. Other entities get only the base onApply behaviour.
 */
package com.prirevik.dragonslayer.game.effect;

import com.prirevik.dragonslayer.action.DamageType;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;

public class MagicStripEffect extends StatusEffect {
	public MagicStripEffect(Entity source, Entity target, StatusEffect2 type, int intensity, int potency, long startTime, long duration, SkillBase ability) {
		super(source, target, type, intensity, potency, startTime, duration, ability);
	}
	
	@Override
	public void onApply(Entity entity) {
		super.onApply(entity);
		// The damage type check runs only inside onApply, so only the skills the unit holds at
		// that moment are looked at.
		if (entity instanceof UnitActor) {
			for (SkillBase skill : ((UnitActor)entity).getSkills()) {
				if (skill.getDamageType() == DamageType.MAGIC) {
					skill.cancel();
				}
			}
		}
	}
	
	@Override
	public void onTrigger(Entity entity) {
		super.onTrigger(entity);
		if (entity instanceof UnitActor) {
            @SuppressWarnings("unused")
			UnitActor unit = (UnitActor)entity;
		}
	}
}
