// Stand-in for the Facebook Android SDK 3.x: the login session; Facebook login can't be had here, so a session never opens.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import java.util.Date;

public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session activeSession;

    private SessionState state = SessionState.CREATED;
    private AccessToken accessToken;

    public static Session getActiveSession() {
        return activeSession;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        return open(null, callback);
    }

    public static Session openActiveSessionWithAccessToken(Context context, AccessToken accessToken, StatusCallback callback) {
        return open(accessToken, callback);
    }

    private static Session open(AccessToken accessToken, StatusCallback callback) {
        Session session = new Session();
        session.accessToken = accessToken;
        activeSession = session;
        // Every open fails at once with CLOSED_LOGIN_FAILED, even when given a token, where the
        // real Session opens through login or that token.
        session.state = SessionState.CLOSED_LOGIN_FAILED;
        if (callback != null) {
            callback.call(session, session.state, new FacebookException("Facebook login is not available"));
        }
        return session;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public void close() {
        state = SessionState.CLOSED;
    }

    public void closeAndClearTokenInformation() {
        accessToken = null;
        close();
    }

    public String getAccessToken() {
        return accessToken == null ? null : accessToken.getToken();
    }

    public Date getExpirationDate() {
        return accessToken == null ? null : accessToken.getExpires();
    }
}
