/*
 * A plain ClickListener placed on the dialog stack, so touches inside the window count as handled.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DialogTouchListener extends ClickListener {

	final DialogWindow window;
	
	DialogTouchListener(DialogWindow w) {
		window = w;
	}
	
}
