/*
 * Runs when the new-account confirmation is accepted and hands control to the dialog's startLink
 * through the stored listener.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.ui.dialog2.ConfirmCallback;

class AccountLinkConfirmCallback implements ConfirmCallback {
	final AccountLinkConfirmListener listener;
	
	AccountLinkConfirmCallback(AccountLinkConfirmListener listener) {
		this.listener = listener;
	}
	
	 @Override public void onConfirm() {
         listener.dialog.startLink();
     }
}
