/*
 * On tap, advances the edit panel's privacy setting through cyclePrivacy when
 * GuildLogic.canInviteMembers allows the stored role, and shows the panel's help instead when it
 * does not.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.game.campaign.GuildLogic;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ToggleClickListener extends TapClickListener {
	final GuildEditPanel owner;
	final GuildRole target;

	ToggleClickListener(GuildEditPanel owner, GuildRole target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void onClick(InputEvent event) {
		if (GuildLogic.canInviteMembers(this.target)) {
			this.owner.cyclePrivacy();
		} else {
			this.owner.showHelp();
		}
	}
}
