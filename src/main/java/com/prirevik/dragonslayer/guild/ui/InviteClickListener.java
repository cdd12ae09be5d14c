/*
 * Handles a tap on a GuildEditPanel control: when GuildLogic.canManageMembers allows the stored
 * role, it opens a FlagPicker seeded with the panel's current emblem, whose choice returns through
 * InviteResultCallback; otherwise it shows the panel's help.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.game.campaign.GuildLogic;
import com.prirevik.dragonslayer.ui.TapClickListener;

class InviteClickListener extends TapClickListener {
	final GuildEditPanel owner;
	final GuildRole target;

	InviteClickListener(GuildEditPanel owner, GuildRole target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void onClick(InputEvent event) {
		if (GuildLogic.canManageMembers(this.target)) {
			new FlagPicker(new InviteResultCallback(this), this.owner.emblemPicker.getEmblem()).show();
		} else {
			this.owner.showHelp();
		}
	}
}
