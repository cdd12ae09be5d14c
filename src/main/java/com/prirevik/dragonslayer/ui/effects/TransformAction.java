/*
 * Scene2d action that sets a Group's transform flag in a single step.
 */
package com.prirevik.dragonslayer.ui.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;

public class TransformAction extends Action {
	private boolean transformed;

	@Override
	public boolean act (float delta) {
		if (target instanceof Group) {
			((Group)target).setTransform(transformed);
		}
		// Reports done on its first act, so it completes at once; targets that are not Groups are
		// left unchanged.
		return true;
	}

	public void setTransformed (boolean transformed) {
		this.transformed = transformed;
	}
}
