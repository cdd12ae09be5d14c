package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder.ServiceLocator;
import com.prirevik.dragonslayer.ui.TapClickListener;

class MailDeleteListener extends TapClickListener {
    final MailDetailScreen owner;

    MailDeleteListener(MailDetailScreen owner) {
	this.owner = owner;
    }

    /**
     * Runs the delete for this account's user id, dismisses the parent dialog if there is one,
     * then closes this screen.
     */
    @Override public void onClick(InputEvent event) {
	ServiceLocator.deleteMail(owner.mail.account.userId.longValue());
	if (owner.callback != null) {
	    owner.callback.dismiss(false);
	}
	owner.close();
    }
}
