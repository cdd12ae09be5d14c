/*
 * Restarts the app and closes the dialog once the server confirms a bought account; on failure it
 * does nothing and the dialog stays open.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.CommandCallback;

class LoginReloadCallback implements CommandCallback {
	final AccountLinkDialog dialog;
	
	LoginReloadCallback(AccountLinkDialog dialog) {
		this.dialog = dialog;
	}
	
    @Override public void onResult(boolean success, Object resultMessage) {
        if (success) {
            AppHolder.app.restart();
            dialog.dismiss(false);
        }
    }
}
