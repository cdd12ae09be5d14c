/*
 * Queued by the dialog in the late-found state, this shows a non-dismissable message saying
 * accounts were found late, with an OK button.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.MessageDialog;

class ShowAccountFoundLateRunnable implements Runnable {
	final AccountLinkDialog dialog;
	
	ShowAccountFoundLateRunnable(AccountLinkDialog dialog) {
		this.dialog = dialog;
	}

    @Override public void run() {
        new MessageDialog(TextKeys.accountsFound.toString()).setDismissable(false).setMessage(TextKeys.serverFoundAccountLate)
                .setButtonText(TextKeys.ok).show(true);
    }
}
