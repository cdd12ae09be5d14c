/*
 * Specializes the combat unit AI only in its victory step, which adds two actions to the unit: the
 * victory animation with repeat count 1, then a 3000 delay effect.
 */
package com.prirevik.dragonslayer.ai;

import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.game.entity.UnitActor;

public class VictoryAnimation extends CombatUnitAi {

	/** Plays the character's victory animation, then waits 3 seconds. */
	@Override
	protected void playVictory(UnitActor unit) {
		unit.addAction(EffectFactory.createRepeatingEffect(unit, AnimationName.victory, 1));
		unit.addAction(EffectFactory.createDelayedEffect(unit, 3000));
	}
}
