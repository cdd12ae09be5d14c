/*
 * Flags the chain panel dirty on each inventory change, so its act method refreshes all slots once
 * on the next act call.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.InventoryChangedEvent;

class ChainDirtyOnInventoryListener implements EventListener2<InventoryChangedEvent> {
	final ItemChainPanel chain;

	ChainDirtyOnInventoryListener(ItemChainPanel chain) {
		this.chain = chain;
	}

	@Override
	public void onEvent(InventoryChangedEvent event) {
		chain.dirty = true;
	}
}
