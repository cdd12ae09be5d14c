package com.prirevik.dragonslayer.screens;

/**
 * Delay end for DelayedSecondNodeTask; selects the second slot.
 */
class SecondNodeCallback implements a.a.m {

	final DelayedSecondNodeTask task;

	SecondNodeCallback(DelayedSecondNodeTask task) {
		this.task = task;
	}

	@Override
	public void a(int type, a.a.a_2<?> source) {
		this.task.pathView.selectSlot(1);
	}
}
