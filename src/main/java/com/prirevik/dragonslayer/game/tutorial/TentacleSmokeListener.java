/*
 * Posts two effects at a unit's position when the tween fires: continuous tutorial smoke with
 * argument 1500L, then tentacle particles.
 */
package com.prirevik.dragonslayer.game.tutorial;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.UnitActor;

class TentacleSmokeListener implements TweenCallback {
	final IntroTutorial2 step;
	/**
	 * Its position is read when the callback fires, not when the listener is built.
	 */
	final UnitActor context;

	TentacleSmokeListener(IntroTutorial2 step, UnitActor context) {
		this.step = step;
		this.context = context;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		EventBus.post(EventFactory.create(this.context.getPosition(), CombatEffect.tutorial_smokeContinuous, false, 1500L));
		EventBus.post(EventFactory.createParticleEvent(this.context.getPosition(), CombatEffect.tutorial_charTentacles, false, true));
	}
}
