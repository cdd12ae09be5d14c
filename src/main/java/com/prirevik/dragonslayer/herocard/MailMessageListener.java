/*
 * Tap handler for a mail's custom button: it opens the destination stored in the message's
 * CUSTOM_BUTTON_DEST text through ActionRouter, tagged as coming from a mail message, then closes
 * the dialog.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.ItemType2;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.TapClickListener;

class MailMessageListener extends TapClickListener {
    final FightPitDetailDialog popup;

    MailMessageListener(FightPitDetailDialog popup) {
	this.popup = popup;
    }

    @Override public void onClick(InputEvent event) {
	ActionRouter.openLink(popup.message
		.getText(ItemType2.CUSTOM_BUTTON_DEST), "mail message");
	popup.close();
    }
}
