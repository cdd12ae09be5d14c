/*
 * Tap handler for a member panel: it asks the panel for its action menu and shows it, and does
 * nothing when the panel returns null because no action applies.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class PanelClickListener extends TapClickListener {
	final PlayerInfoPanel2 panel;

	PanelClickListener(PlayerInfoPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(InputEvent event) {
		MemberOptionsWindow window = panel.createActionMenu();
		if (window != null) {
			window.show();
		}
	}
}
