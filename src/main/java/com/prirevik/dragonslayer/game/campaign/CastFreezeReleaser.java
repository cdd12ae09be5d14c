/*
 * Runnable that ends a unit's cast-freeze and staggers it. When run, it removes the casting-freeze
 * effect, finishes active skills, clears queued actions and posts visibility and target events. It
 * then queues a hit animation, padded so the stagger lasts at least 800 ms. DamageUtil schedules
 * it through runLater after a heavy hit.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.UnitActor;

final class CastFreezeReleaser implements Runnable {

	final UnitActor unit;

	CastFreezeReleaser(UnitActor unit) {
		this.unit = unit;
	}

	@Override
	public void run() {
		unit.removeEffectsOfType(StatusEffect2.CASTING_FREEZE);
		unit.finishActiveSkills();
		unit.removeAllActions(false);

		EventBus.post(EventFactory.createVisibilityEffect(unit));
		EventBus.post(EventFactory.createTargetEvent(unit));

		unit.addAction(EffectFactory.createRepeatingEffect(unit, AnimationName.hit, 1));
		// The animation duration is in seconds. A 0.5 s hit animation gives 500 ms, so a 300 ms
		// delay is queued after it.
		long hitAnimMillis = (long)(1000 * unit.getShape().getAnimationDurationType(AnimationName.hit));
		// Make sure the stagger lasts for at least some amount of time
		if (hitAnimMillis < 800) {
			unit.addAction(EffectFactory.createDelayedEffect(unit, 800 - hitAnimMillis));
		}
	}
}
