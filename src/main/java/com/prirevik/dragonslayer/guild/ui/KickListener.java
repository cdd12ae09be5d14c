/*
 * Tap handler for a MemberOptionsWindow's kick button: reports KICK with the member id taken from
 * window.parent, then closes the window.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class KickListener extends TapClickListener {
	
	final MemberOptionsWindow window;
	final PlayerInfoPanel2 panel;
	final RoleActionListener listener;
	
	KickListener(MemberOptionsWindow window, PlayerInfoPanel2 panel, RoleActionListener listener) {
		this.window = window;
		this.panel = panel;
		this.listener = listener;
	}

	@Override
	public void onClick(InputEvent event) {
		// The window closes even when no listener was given.
		if (listener != null) listener.onRoleAction(MemberAction.KICK, window.parent.member.info.user.userID);
		window.close();
	}
}
