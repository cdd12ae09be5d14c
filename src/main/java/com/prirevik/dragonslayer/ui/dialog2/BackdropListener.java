/*
 * Routes touches on the victory dialog to its onBackdropTouchUp hook, passing the touch-up
 * coordinates through unchanged.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class BackdropListener extends InputListener {
	
	final VictoryDialog dialog;
	
	BackdropListener(VictoryDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float touchPointX, float touchPointY, int pointer, int button) {
		// Returning true claims the touch, so scene2d then delivers touchUp to this listener.
		// Touches that another listener has already handled are ignored.
		return !event.isHandled();
	}
	
	@Override
	public void touchUp(InputEvent event, float touchPointX, float touchPointY, int pointer, int button) {
		dialog.onBackdropTouchUp(touchPointX, touchPointY);
	}
}
