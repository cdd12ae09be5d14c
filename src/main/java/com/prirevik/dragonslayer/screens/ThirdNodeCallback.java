package com.prirevik.dragonslayer.screens;

/**
 * Delay end for DelayedThirdNodeTask; selects the third slot.
 */
class ThirdNodeCallback implements a.a.m {

	final DelayedThirdNodeTask task;

	ThirdNodeCallback(DelayedThirdNodeTask task) {
		this.task = task;
	}

	@Override
	public void a(int type, a.a.a_2<?> source) {
		this.task.pathView.selectSlot(2);
	}
}
