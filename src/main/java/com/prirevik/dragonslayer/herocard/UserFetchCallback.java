/*
 * Receives the server's ExistingUserInfos reply for one request. It passes the reply to
 * UserAssignRunnable through postRunnable, so the dialog changes run on the application thread. It
 * then removes the request's listener for that message class.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.Gdx;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;
import com.prirevik.dragonslayer.arena.ExistingUserInfos;
import com.prirevik.dragonslayer.arena.GetExistingUsers;

class UserFetchCallback implements MessageListener<ExistingUserInfos> {
	final AccountLinkDialog dialog;
	final GetExistingUsers request;
	
	UserFetchCallback(AccountLinkDialog dialog, GetExistingUsers request) {
		this.dialog = dialog;
		this.request = request;
	}
	
    @Override public void onMessage(Connection context, final ExistingUserInfos data) {
        Gdx.app.postRunnable(new UserAssignRunnable(this, data));
        request.removeListener(data.getClass());
    }
}
