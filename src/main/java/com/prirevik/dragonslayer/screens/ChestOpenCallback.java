/*
 * Tween callback that plays the chest-opening effect on the path view: it adds a red-tinted
 * background particle and a top particle to chestStack, then clears inputLocked so node and chest
 * taps work again.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Container;

import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.ui.ParticleContainer;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ChestOpenCallback implements TweenCallback {

	final ExpeditionPathView pathView;

	ChestOpenCallback(ExpeditionPathView pv) {
		this.pathView = pv;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		ParticleContainer bgParticle = new ParticleContainer(CombatEffect.chests_open_RED_FX_BG, true);
		bgParticle.setEffectScale(1.5f);
		bgParticle.getEffect().setColor(Colors.get("soft_red"));
		Container bgContainer = new Container(bgParticle);
		this.pathView.chestStack.add(bgContainer);
		// toBack moves the background effect below the chest images already in the stack, while
		// the top effect, added later, draws above them.
		bgContainer.toBack();

		ParticleContainer topParticle = new ParticleContainer(CombatEffect.chests_open_RED_FX_TOP, true);
		topParticle.setEffectScale(1.5f);
		Container topContainer = new Container(topParticle);
		this.pathView.chestStack.add(topContainer);
		this.pathView.inputLocked = false;
	}
}
