/*
 * Handles the switch-account tap: asks the app to restart for the selected account's user id,
 * dismisses the linking dialog, then closes this screen.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;

class MailDeleteListener extends TapClickListener {
    final MailDetailScreen owner;

    MailDeleteListener(MailDetailScreen owner) {
	this.owner = owner;
    }

    @Override public void onClick(InputEvent event) {
	AppHolder.app.restartAfter(owner.mail.account.userID.longValue());
	// The callback is optional, so a null one is skipped.
	if (owner.callback != null) {
	    owner.callback.dismiss(false);
	}
	owner.close();
    }
}
