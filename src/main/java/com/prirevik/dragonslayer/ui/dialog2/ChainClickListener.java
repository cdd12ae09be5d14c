package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChainClickListener extends ClickListener {

	final ItemChainPanel chain;

	ChainClickListener(ItemChainPanel chain) {
		this.chain = chain;
	}

	/**
	 * Slots call event.handle() in SlotClickListener, so a click that reaches the table unhandled
	 * landed outside every slot and closes the panel.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {

		// only works if we didn't hit a crafter. they handle themselves.
		if (!event.isHandled()) {
			chain.close();
		}

	}
}
