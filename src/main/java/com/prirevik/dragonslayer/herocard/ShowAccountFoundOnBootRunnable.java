/*
 * Queued by the dialog in the boot state, this shows a non-dismissable message saying accounts
 * were found on boot, with an OK button.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.MessageDialog;

class ShowAccountFoundOnBootRunnable implements Runnable {
	final AccountLinkDialog dialog;
	
	ShowAccountFoundOnBootRunnable(AccountLinkDialog dialog) {
		this.dialog = dialog;
	}

    @Override public void run() {
        new MessageDialog(TextKeys.accountsFound.toString()).setDismissable(false).setMessage(TextKeys.serverFoundAccountOnBoot)
                .setButtonText(TextKeys.ok).show(true);
    }
}
