/*
 * Closes the owning widget when a touch ends that no other listener has handled; touchDown accepts
 * only unhandled touches, which is what makes scene2d deliver the matching touchUp here.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class DismissListener2 extends InputListener {
	final DismissableWidget owner;

	DismissListener2(DismissableWidget owner) {
		this.owner = owner;
	}
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return !event.isHandled();
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (!event.isHandled())
			// If the click didn't hit another button, hide the dialog
			owner.close();
	}
}
