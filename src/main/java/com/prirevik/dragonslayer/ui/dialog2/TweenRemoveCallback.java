/*
 * Tween callback that detaches one flying ingredient card from the stage when fired; CraftingSlot
 * schedules it to run once the 0.5 s move finishes.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/** Kill that icon. */
class TweenRemoveCallback implements TweenCallback {
	final CraftingSlot slot;
	final ItemCard itemView;

	TweenRemoveCallback(CraftingSlot slot2, ItemCard itemView) {
		this.slot = slot2;
		this.itemView = itemView;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		itemView.remove();
	}
}
