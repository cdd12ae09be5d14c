/*
 * Runs on the application thread after the account reply arrives: it stores the data, resets the
 * state to USER_INITATED and rebuilds the dialog's list.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.arena.ExistingUserInfos;

class UserAssignRunnable implements Runnable {
	final UserFetchCallback parent;
	final ExistingUserInfos data;
	
	UserAssignRunnable(UserFetchCallback parent,ExistingUserInfos data) {
		this.parent = parent;
		this.data = data;
	}
	
    @Override public void run() {
        parent.dialog.data = data;
        parent.dialog.state = AccountLinkState.USER_INITATED;
        parent.dialog.unblockInput();
    }
}
