/*
 * On tap, if GuildLogic.canEditAnnouncement allows the stored role, opens a RegionPanel starting
 * at the edit panel's current country, whose choice returns through RequestResultCallback;
 * otherwise it shows the panel's help.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.game.campaign.GuildLogic;
import com.prirevik.dragonslayer.ui.TapClickListener;

class RequestClickListener extends TapClickListener {
	final GuildEditPanel owner;
	final GuildRole target;

	RequestClickListener(GuildEditPanel owner, GuildRole target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void onClick(InputEvent event) {
		if (GuildLogic.canEditAnnouncement(this.target)) {
			new RegionPanel(new RequestResultCallback(this), this.owner.country).show();
		} else {
			this.owner.showHelp();
		}
	}
}
