/*
 * Tap handler for a MemberOptionsWindow's promote button: reports PROMOTE with the member id from
 * window.parent, then closes the window.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class PromoteListener extends TapClickListener {
	
	final MemberOptionsWindow window;
	final PlayerInfoPanel2 panel;
	final RoleActionListener listener;
	
	PromoteListener(MemberOptionsWindow window, PlayerInfoPanel2 panel, RoleActionListener listener) {
		this.window = window;
		this.panel = panel;
		this.listener = listener;
	}

	@Override
	public void onClick(InputEvent event) {
		// With a null listener nothing is reported, but the window still closes.
		if (listener != null) listener.onRoleAction(MemberAction.PROMOTE, window.parent.member.info.user.userID);
		window.close();
	}
}
