/*
 * Marks each click inside a slot as handled, so when it bubbles to the chain table,
 * ChainClickListener sees it handled and keeps the panel open.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SlotClickListener extends ClickListener {

	final ChainSlotBase slot;
	final ItemChainPanel chain;

	SlotClickListener(ChainSlotBase slot, ItemChainPanel chain) {
		this.slot = slot;
		this.chain = chain;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// don't close. prevent stack clicks.
		event.handle();
	}

}
