/*
 * Opens the guild summary screen for the guild last shown in a PlayerInfoPanel when its view
 * button is tapped.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.screens.GuildSummaryScreen;

class ProfileClickListener extends TapClickListener {
	final PlayerInfoPanel panel;

	ProfileClickListener(PlayerInfoPanel playerInfoPanel) {
		this.panel = playerInfoPanel;
	}

	@Override
	public void onClick(InputEvent event) {
		// Requires setInfo to have run on the panel; the boxed guild ID is unboxed with longValue.
		AppHolder.app.getScreenManager().showScreen(new GuildSummaryScreen(this.panel.info.summary.guildID.longValue()));
	}
}
