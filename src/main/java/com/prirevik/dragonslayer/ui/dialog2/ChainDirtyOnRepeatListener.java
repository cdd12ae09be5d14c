/*
 * Flags the chain panel dirty on each repeat-action task event; the refresh itself waits for
 * ItemChainPanel.act, so several events cause one refresh.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;

class ChainDirtyOnRepeatListener implements EventListener2<RepeatActionTask> {

	final ItemChainPanel chain;

	ChainDirtyOnRepeatListener(ItemChainPanel chain) {
		this.chain = chain;
	}

	@Override
	public void onEvent(RepeatActionTask event) {
		chain.dirty = true;
	}

}
