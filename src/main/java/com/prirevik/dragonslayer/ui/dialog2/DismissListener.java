/*
 * On tap, closes the defeat dialog and then pops the current screen, unless the screen manager
 * reports only one screen.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;

class DismissListener extends TapClickListener {
	
	final DefeatDialog dialog;
	
	DismissListener(DefeatDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(InputEvent event) {
		dialog.close();
		if (AppHolder.app.getScreenManager().hasMultipleScreens()) {
			AppHolder.app.getScreenManager().popScreen();
		}
	}
}
