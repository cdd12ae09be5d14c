package com.prirevik.dragonslayer.screens;

/**
 * Runs at the end of the wave reveal and selects the first slot of the newly shown group.
 */
class WaveStartCallback implements a.a.m {

	final ExpeditionPathView pathView;

	WaveStartCallback(ExpeditionPathView pv) {
		this.pathView = pv;
	}

	@Override
	public void a(int type, a.a.a_2<?> source) {
		this.pathView.selectSlot(0);
	}
}
