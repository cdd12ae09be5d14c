package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.entity.PlayerProfile3;
import com.prirevik.dragonslayer.ui.TapClickListener;

class MailClaimListener extends TapClickListener {
    final FightPitDetailDialog popup;

    MailClaimListener(FightPitDetailDialog popup) {
	this.popup = popup;
    }

    /**
     * The reward sound and details view come first, and the dialog always closes last.
     */
    @Override public void onClick(InputEvent event) {
	if (popup.hasRewards) {
	    AppHolder.app.getSoundManager().playSound(
		    SoundEvent.reward_claim_button.getAssetPath());
	    popup.showDetails();
	}
	// Only unclaimed messages are removed; claimed ones stay in the mailbox after the dialog closes.
	if (!popup.message.isClaimed()) {
	    // Unclaimed messages are removed from the mailbox once closed
	    AppHolder.app.getPlayerState().removeMail(
		    (PlayerProfile3) popup.message);
	}
	popup.close();
    }
}
