/*
 * Tap handler for a MemberOptionsWindow's demote button: reports DEMOTE with the shown member's
 * user id, then closes the window.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class DemoteListener extends TapClickListener {
	
	final MemberOptionsWindow window;
	final PlayerInfoPanel2 panel;
	final RoleActionListener listener;
	
	DemoteListener(MemberOptionsWindow window, PlayerInfoPanel2 panel, RoleActionListener listener) {
		this.window = window;
		this.panel = panel;
		this.listener = listener;
	}

	@Override
	public void onClick(InputEvent event) {
		// A null listener skips the report, but the window still closes.
		if (listener != null) listener.onRoleAction(MemberAction.DEMOTE, window.parent.member.info.user.userID);
		window.close();
	}
}
