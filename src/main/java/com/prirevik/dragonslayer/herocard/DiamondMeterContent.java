/*
 * Content table of DiamondMeterWindow whose preferred size comes from UiUtils.heightPercent(20)
 * and widthPercent(50), not from its children.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.enummap.UiUtils;

class DiamondMeterContent extends Table {
	final DiamondMeterWindow outer;

	DiamondMeterContent(DiamondMeterWindow outer) {
		super();
		this.outer = outer;
	}

	@Override
	public float getPrefHeight() {
		return UiUtils.heightPercent(20);
	}

	@Override
	public float getPrefWidth() {
		return UiUtils.widthPercent(50);
	}
}
