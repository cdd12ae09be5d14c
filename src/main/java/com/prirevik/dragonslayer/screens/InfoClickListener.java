/*
 * Tap listener that shows a new ArenaChallengerScreen through the app's screen manager.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;

class InfoClickListener extends TapClickListener {

	final ArenaRewardPanel panel;

	InfoClickListener(ArenaRewardPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void onClick(InputEvent event) {
		AppHolder.app.getScreenManager().showScreen(new ArenaChallengerScreen());
	}
}
