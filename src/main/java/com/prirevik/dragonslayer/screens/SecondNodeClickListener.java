/*
 * Handles taps on the second slot's node: taps are ignored while inputLocked is set and refused
 * with an error until the first slot is finished.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.TapClickListener;

class SecondNodeClickListener extends TapClickListener {

	final ExpeditionPathView pathView;

	SecondNodeClickListener(ExpeditionPathView pv) {
		super();
		this.pathView = pv;
	}

	@Override
	public void onClick(InputEvent event) {
		if (this.pathView.inputLocked) {
			return;
		}
		if (!this.pathView.firstSlot.finished) {
			this.pathView.screen.showError(TextKeys.completeEarlierExpeditionBattles);
		} else if (this.pathView.secondNode.isSelected()) {
			AppHolder.app.getSoundManager().playSound(SoundEvent.ui_button_tap.getAssetPath());
			this.pathView.hideCurrentNode();
		} else {
			this.pathView.selectSlot(1);
		}
	}
}
