/*
 * Tween callback that pops one path stack into view: it collapses the stack to scale zero around a
 * point at half nodeSize, then starts three tweens on the screen's updateHandler.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

class StackRevealCallback implements TweenCallback {

	final ExpeditionPathView pathView;
	final Stack stack;

	StackRevealCallback(ExpeditionPathView pv, Stack s) {
		this.pathView = pv;
		this.stack = s;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		// Transform must be on for the scale and origin to affect how the stack draws.
		this.stack.setTransform(true);
		this.stack.setScale(0.0f);
		this.stack.setOrigin(this.pathView.nodeSize / 2.0f, this.pathView.nodeSize / 2.0f);
		Tween scaleUp = Tween.to(this.stack, 2, 0.3f).target(1.2f);
		scaleUp.start(this.pathView.screen.updateHandler);
		Tween settle = Tween.to(this.stack, 3, 0.3f).target(1.0f);
		settle.start(this.pathView.screen.updateHandler);
		// Starts after a 0.3-second delay, once the first two 0.3-second tweens have run, and
		// takes tween type 2 from its 1.2 target back to 1.0 over 0.5 seconds.
		Tween pulse = (Tween) (Tween.to(this.stack, 2, 0.5f).target(1.0f).delay(0.3f));
		pulse.start(this.pathView.screen.updateHandler);
		AppHolder.app.getSoundManager().playSound(SoundEvent.ui_button_tap.getAssetPath());
	}
}
