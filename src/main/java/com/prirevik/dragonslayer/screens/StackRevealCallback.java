package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;

/**
 * Pops one stack in from scale 0. Tween types 2 and 3 are the stack's own tween types.
 */
class StackRevealCallback implements a.a.m {

	final ExpeditionPathView pathView;
	final Stack stack;

	StackRevealCallback(ExpeditionPathView pv, Stack s) {
		this.pathView = pv;
		this.stack = s;
	}

	@Override
	public void a(int type, a.a.a_2<?> source) {
		this.stack.setTransform(true);
		this.stack.setScale(0.0f);
		// The origin uses nodeSize for the chest too, although the chest is larger, so the chest
		// scales about a point off its centre.
		this.stack.setOrigin(this.pathView.nodeSize / 2.0f, this.pathView.nodeSize / 2.0f);
		a.a.i scaleUp = a.a.i.a(this.stack, 2, 0.3f).d(1.2f);
		scaleUp.a(this.pathView.screen.updateHandler);
		a.a.i settle = a.a.i.a(this.stack, 3, 0.3f).d(1.0f);
		settle.a(this.pathView.screen.updateHandler);
		a.a.i pulse = (a.a.i) (a.a.i.a(this.stack, 2, 0.5f).d(1.0f).a(0.3f));
		pulse.a(this.pathView.screen.updateHandler);
		AppHolder.getSoundManager().playSound(SoundEvent.ui_button_tap.getAssetPath());
	}
}
