/*
 * Hit listener for a trigger skill: after the base ObjectListener handling, it tries to apply
 * BLIND at level 1 from the skill's caster to the struck entity, lasting the skill's getCastTicks,
 * with the skill passed as source.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

class BlindEffect extends ObjectListener {

	final TriggerSkill blindSkill;

	BlindEffect(TriggerSkill blindSkill, Entity target) {
		super(target);
		this.blindSkill = blindSkill;
	}

	@Override
	public void onHit(Spawn thisObject, Entity thatObject, Vector3 collisionPoint) {
		super.onHit(thisObject, thatObject, collisionPoint);
		EffectApplier.tryApply(this.blindSkill.caster, thatObject, StatusEffect2.BLIND, 1, 0, this.blindSkill.getCastTicks(), this.blindSkill);
	}

}
