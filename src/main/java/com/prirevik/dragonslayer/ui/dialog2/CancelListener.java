/*
 * Tap handler for the name change dialog's cancel button; a tap closes the owning dialog and saves
 * nothing.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class CancelListener extends TapClickListener {
	final NameChangeDialog owner;

	CancelListener(NameChangeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(InputEvent event) {
		this.owner.close();
	}
}
