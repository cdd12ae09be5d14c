/*
 * Closes the owning ResourceMeterPanel whenever the actor it listens to fires a change event, such
 * as a button press.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class CloseListener2 extends ChangeListener {
	final ResourceMeterPanel owner;

	CloseListener2(ResourceMeterPanel owner) {
		this.owner = owner;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		this.owner.close();
	}
}
