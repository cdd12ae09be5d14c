/*
 * Plays the menu-close sound, then hands closing to the victory dialog's onClose.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.AppHolder;

/**
 * ChangeListener that handles closing a dialog triggered by pressing the
 * dialog's close button.
 */
class CloseButtonListener2 extends ChangeListener {
	
	final VictoryDialog dialog;
	
	CloseButtonListener2(VictoryDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// The sound is played here because VictoryDialog turns off the close button's default
		// click sound.
		AppHolder.app.getSoundManager().playSound(SoundEvent.ui_menu_close.getAssetPath());
		dialog.onClose();
	}
}
