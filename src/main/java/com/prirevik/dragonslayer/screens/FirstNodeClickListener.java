/*
 * Toggles selection of the first slot: taps are ignored while inputLocked is set, a tap on the
 * selected node deselects it through hideCurrentNode, and any other tap selects slot 0.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class FirstNodeClickListener extends TapClickListener {

	final ExpeditionPathView pathView;

	FirstNodeClickListener(ExpeditionPathView pv) {
		super();
		this.pathView = pv;
	}

	@Override
	public void onClick(InputEvent event) {
		if (this.pathView.inputLocked) {
			return;
		}
		if (this.pathView.firstNode.isSelected()) {
			AppHolder.app.getSoundManager().playSound(SoundEvent.ui_button_tap.getAssetPath());
			this.pathView.hideCurrentNode();
		} else {
			this.pathView.selectSlot(0);
		}
	}
}
