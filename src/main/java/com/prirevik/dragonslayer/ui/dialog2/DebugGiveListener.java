/*
 * Developer-build button handler: grants one of the slot's item, then refreshes the slot, which
 * rebuilds only when the item has a recipe.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class DebugGiveListener extends ChangeListener {

	final CraftingSlot slot;

	DebugGiveListener(CraftingSlot slot2) {
		slot = slot2;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		DebugCommands.giveItem(slot.item, 1);
		slot.refreshLayout();
	}

}
