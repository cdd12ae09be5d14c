/*
 * Receives the Charm chosen in the FlagPicker opened by InviteClickListener and writes it into
 * that listener's panel emblem picker.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.prirevik.dragonslayer.arena.Charm;

class InviteResultCallback implements EmblemSelectListener {
	final InviteClickListener outer;

	InviteResultCallback(InviteClickListener clickListener) {
		this.outer = clickListener;
	}

	@Override
	public void select(Charm newEmblem) {
		this.outer.owner.emblemPicker.setEmblem(newEmblem);
	}
}
