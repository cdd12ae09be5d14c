/*
 * Opens a MailDetailScreen for the row's current entry and the dialog given at construction, when
 * the row's action button is tapped.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.herocard.AccountLinkDialog;
import com.prirevik.dragonslayer.herocard.MailDetailScreen;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ProfileOpenListener extends TapClickListener {

    final PlayerListRow owner;
    final AccountLinkDialog context;
    
    ProfileOpenListener(PlayerListRow owner, AccountLinkDialog context) {
    	this.owner = owner;
    	this.context = context;
    }

    @Override
    public void onClick(InputEvent event) {
    	// owner.entry is read at click time, so a reused row passes its newest entry; it passes
    	// null if setEntry has not run yet.
    	new MailDetailScreen(owner.entry, context).show(true);
    }
}
