/*
 * Implements the game's Profile on the Facebook SDK session. Login state lives in Session's active
 * session, while the token, its expiry and the user ID are also kept in the "facebook-session"
 * preferences so openSession can reopen without prompting. Lifecycle calls go to
 * UiLifecycleHelper, and session changes arrive through SessionStatusListener in
 * onSessionStateChange, which saves the token, fetches the profile if requested and fetches
 * friends before the login callback fires. Each of the three callback fields is cleared once it
 * has been handled, and refresh clears all of them.
 */
package com.prirevik.dragonslayer.android.social;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.facebook.AccessToken;
import com.facebook.AppEventsLogger;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.prirevik.dragonslayer.arena.AuthType;
import com.prirevik.dragonslayer.profile.BooleanCallback;
import com.prirevik.dragonslayer.profile.BooleanListener;
import com.prirevik.dragonslayer.profile.Profile;
import com.prirevik.dragonslayer.profile.ProfileFieldsCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FacebookSocial implements Profile {

    private static final Log log = LogFactory.getLog(FacebookSocial.class);
    private Activity activity;

    /**
     * Set by addBooleanCallback; LoginResultTask calls it with true after friends load, then
     * clears it.
     */
    BooleanCallback loginCallback;
    /**
     * Set by addResultCallback and answered once on the next non-open session state.
     */
    private BooleanListener logoutCallback;

    /**
     * Set by requestFields and cleared by ProfileRequestCallback, whether or not the request
     * succeeded.
     */
    ProfileFieldsCallback profileCallback;
    private Session.StatusCallback statusCallback = new SessionStatusListener(this);

    private UiLifecycleHelper lifecycleHelper;
    /**
     * Friends whose installed property is true, keyed by ID; FriendsRequestCallback rebuilds it
     * and addResultCallback empties it.
     */
    Map<String, GraphUser> friendsById = new HashMap<String, GraphUser>();
    private Map<String, Drawable> pictureCache = new HashMap<String, Drawable>();

    /**
     * statusCallback is shared with the helper, so session changes it tracks also reach
     * onSessionStateChange.
     */
    public FacebookSocial(final Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        lifecycleHelper = new UiLifecycleHelper(activity, statusCallback);
        lifecycleHelper.onCreate(savedInstanceState);
    }

    @Override
    public boolean isLoggedIn() {
    	// False when there is no active session.
    	return Session.getActiveSession() != null ? Session.getActiveSession().isOpened() : false;
    }

    /**
     * Reopens only when both token and expiry are saved, so it never starts an interactive login.
     */
    public void restoreSession() {
    	if (hasSavedToken()) {
    		openSession();
    	}
    }

	/**
	 * Stores the callback, which fires only after the session opens and friends load, then starts
	 * login through openSession.
	 */
	@Override
	public void addBooleanCallback(BooleanCallback callback) {
		loginCallback = callback;
		openSession();
	}

	/**
	 * Acts as logout: empties friends, closes the session and wipes its token, then removes the
	 * saved token and expiry, keeping fbUser. With no active session, the callback is stored and
	 * only a later non-open state answers it.
	 */
	@Override
	public void addResultCallback(BooleanListener callback) {
		logoutCallback = callback;
		this.friendsById.clear();
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().closeAndClearTokenInformation();
			clearSession();
		}
	}

	@Override
	public void requestFields(ProfileFieldsCallback callback) {
		// Posts OpenSessionTask to the UI thread; the profile result reaches the callback through
		// ProfileRequestCallback.
		profileCallback = callback;
		activity.runOnUiThread(new OpenSessionTask(this));
	}

	/**
	 * Always throws UnsupportedOperationException; closing the session is done by
	 * addResultCallback.
	 */
	@Override
	public void logout() {
		throw new UnsupportedOperationException( "facebook doesn't support achievements");

	}

    /**
     * Always throws UnsupportedOperationException.
     */
    @Override
    public void setField(int achievementId, String message) {
      throw new UnsupportedOperationException( "facebook doesn't support achievements");

    }

    /**
     * These forwards must be called from the matching Activity callbacks for UiLifecycleHelper to
     * track the session.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		lifecycleHelper.onActivityResult(requestCode, resultCode, data);

	}

	public void onSaveInstanceState(Bundle data) {
		lifecycleHelper.onSaveInstanceState(data);
	}

	/**
	 * Closes without clearing the token, so the saved preferences still let restoreSession reopen
	 * on the next start.
	 */
	public void onDestroy() {
		lifecycleHelper.onDestroy();
    	if (Session.getActiveSession() != null) {
    		Session.getActiveSession().close();
    	}
	}

	public void onResume() {
		lifecycleHelper.onResume();
	}

	public void onPause() {
		lifecycleHelper.onPause();
	}

	/**
	 * On any open state, it saves token and expiry, fetches the profile only when requestFields
	 * left a callback, and always fetches friends with LoginResultTask as follow-up. Any other
	 * state answers a pending logout callback once, with true when exception is null, and leaves
	 * loginCallback alone.
	 */
	void onSessionStateChange(Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
			saveToken(session.getAccessToken(), session.getExpirationDate());
			if (profileCallback != null) {
				fetchProfile();
			}
			fetchFriends(new LoginResultTask(this));
		} else if (logoutCallback != null) {
			logoutCallback.onResult(exception == null);
			logoutCallback = null;
		}
	}

	/**
	 * Returns true when already logged in or when a session is opened from the saved token. It
	 * returns false only after starting the interactive openActiveSession with allowLoginUI true.
	 */
	final boolean openSession() {
		if (!isLoggedIn()) {
			if (hasSavedToken()) {
			    // Rebuilds the token from the saved string and expiry, passing null for the
			    // remaining three arguments.
			    AccessToken accessToken = AccessToken.createFromExistingAccessToken(this.getSavedToken(),
			                                                                        this.getSavedTokenExpiration(),
			                                                                        null,
			                                                                        null,
			                                                                        null);
			    Session.openActiveSessionWithAccessToken(activity, accessToken, statusCallback);
			} else {
				Session.openActiveSession(activity, true, statusCallback);
				return false;
			}
			return true;
		}
		return true;
	}

	/**
	 * Stores expiry as epoch milliseconds, so expiration must not be null.
	 */
	private void saveToken(String token, Date expiration) {
		final SharedPreferences.Editor editor = activity.getSharedPreferences("facebook-session", 0).edit();
		editor.putString("fbAccessToken", token);
		editor.putLong("fbTokenExpiration", expiration.getTime());
		editor.commit();
	}

	/**
	 * Removes only token and expiry; fbUser remains, so getUserId still returns the last ID.
	 */
	final void clearSession() {
		final SharedPreferences.Editor editor = activity.getSharedPreferences("facebook-session", 0).edit();
		editor.remove("fbAccessToken");
		editor.remove("fbTokenExpiration");
		editor.commit();
	}

	/**
	 * Both keys are required, so a lone token or a lone expiry counts as none.
	 */
	private boolean hasSavedToken() {
        final SharedPreferences prefs = activity.getSharedPreferences("facebook-session", 0);
		return prefs.contains("fbAccessToken") && prefs.contains("fbTokenExpiration");
	}

	private String getSavedToken() {
		return activity.getSharedPreferences("facebook-session", 0).getString("fbAccessToken", null);
	}

	private Date getSavedTokenExpiration() {
		// Defaults to 0 when missing; openSession reads this only after hasSavedToken has
		// confirmed both keys.
		long epoch = activity.getSharedPreferences("facebook-session", 0).getLong("fbTokenExpiration", 0L);
		return new Date(epoch);
	}

	/**
	 * Called with user.getId() by ProfileRequestCallback; getUserId reads it back.
	 */
	void saveUserName(String username) {
		final SharedPreferences.Editor editor = activity.getSharedPreferences("facebook-session", 0).edit();
		editor.putString("fbUser", username);
		editor.commit();
	}

	/**
	 * Needs an active session; ProfileRequestCallback builds the field map and passes it to
	 * profileCallback if that is still set.
	 */
	final void fetchProfile() {
		Request req = Request.newMeRequest(Session.getActiveSession(), new ProfileRequestCallback(this));
		Bundle params = req.getParameters();
		params.putString("fields", TextUtils.join(",", new String[] {"id", "first_name", "timezone", "hometown", "location", "locale", "last_name", "gender", "age_range"}));
		req.setParameters(params);
		req.executeAsync();
	}

	/**
	 * onDone runs after the response whether or not it held data, and may be null.
	 */
	private void fetchFriends(Runnable onDone) {
		Request req = Request.newGraphPathRequest(Session.getActiveSession(), "me/friends", null);
		Bundle params = req.getParameters();
		params.putString("fields", TextUtils.join(",", new String[] {"id", "name", "installed"}));
		req.setParameters(params);
		req.setCallback(new FriendsRequestCallback(this, onDone));
		req.executeAsync();
	}

	@Override
	public AuthType getProvider() {
		return AuthType.FACEBOOK;
	}

    @Override
	public String getUserId() {
    	// Null until a profile has loaded at least once.
    	return activity.getSharedPreferences("facebook-session", 0).getString("fbUser", null);
	}

    public AppEventsLogger getAppEventsLogger() {
        return lifecycleHelper.getAppEventsLogger();
    }

    /**
     * Drops pending callbacks without calling them, so responses still in flight find null and
     * notify no one.
     */
    @Override
    public void refresh() {
      this.loginCallback = null;
      this.logoutCallback = null;
      this.profileCallback = null;
    }
}
