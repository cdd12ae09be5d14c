package com.prirevik.dragonslayer.game.tutorial;

import a.a.a_2;
import a.a.m;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.UnitActor;

/**
 * Tween callback that starts the tentacle visuals on the given unit.
 */
class TentacleSmokeListener implements m {
	final IntroTutorial2 step;
	final UnitActor context;

	TentacleSmokeListener(IntroTutorial2 step, UnitActor context) {
		this.step = step;
		this.context = context;
	}

	@Override
	public void a(int type, a_2<?> source) {
		// Smoke runs for a fixed 1500 ms, while the tentacle effect is posted with no duration.
		EventBus.post(EventFactory.createTimedEffect(this.context.getUnit(), CombatEffect.tutorial_smokeContinuous, false, 1500L));
		EventBus.post(EventFactory.createEffect(this.context.getUnit(), CombatEffect.tutorial_charTentacles, false, true));
	}
}
