/*
 * On each button change, attempts a craft through the slot, then reports the press to the tutorial
 * UiEvent system whether or not the craft succeeded.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.tutorial.UiEvent;

class CraftButtonListener extends ChangeListener {
	final CraftingSlot slot;

	CraftButtonListener(CraftingSlot slot2) {
		slot = slot2;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		slot.tryCraft();
		UiEvent.fireButtonPressed(actor);
	}
}
