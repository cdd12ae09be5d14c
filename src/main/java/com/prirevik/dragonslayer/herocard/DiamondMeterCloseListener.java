/*
 * Handles a tap on the diamond window's shop button. It hides the window, switches the screen
 * manager to a PurchasingScreen tagged "DiamondMeter", then closes the window.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.screens.PurchasingScreen;
import com.prirevik.dragonslayer.ui.TapClickListener;

class DiamondMeterCloseListener extends TapClickListener {
	final DiamondMeterWindow outer;

	DiamondMeterCloseListener(DiamondMeterWindow outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void onClick(InputEvent event) {
	    outer.setVisible(false);

	    AppHolder.app.getScreenManager().showScreen(new PurchasingScreen("DiamondMeter"));
	    outer.close();
	}
}
