/*
 * Shared helpers: one 3-bounce interpolation and a factory for transform-toggling actions.
 */
package com.prirevik.dragonslayer.ui.effects;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class TransformActions {
	public static BounceInterpolation bounce = new BounceInterpolation(3);
	public static TransformAction transform(boolean transformed) {
		// Obtained from the Actions pool rather than constructed, so the action can be reused
		// after it finishes.
		TransformAction action = Actions.action(TransformAction.class);
		action.setTransformed(transformed);
		return action;
	}
}
