/*
 * Closes the dialog on a click that reached the root without being marked handled by the stack
 * inside it.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OutsideClickCloser extends ClickListener {

	final DialogWindow window;

	OutsideClickCloser(DialogWindow w) {
		window = w;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Presses inside the dialog are already handled by its DialogTouchListener.
		if (!event.isHandled()) {
			window.close();
		}
	}
}
