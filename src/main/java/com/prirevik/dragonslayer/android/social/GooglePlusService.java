/*
 * Bridges the game's Profile interface to a Google Play games helper and the Google+ People API.
 * It keeps the sign-in flag and user id in private SharedPreferences and resolves queued
 * BooleanCallbacks, which include PendingUnlock for achievements requested while signed out. b()
 * and b_() are the handlers its own comments call sign-in success and failure. Success stores the
 * flag, loads the requested profile fields and then loads connected people, whose completion runs
 * NotifyListenersTask to answer the queue with true; failure answers it with false. Activity
 * results must be forwarded to onActivityResult.
 */
package com.prirevik.dragonslayer.android.social;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.google.a.a.a.a_2;
import com.google.a.a.a.c_2;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.People.LoadPeopleResult;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.AuthType;
import com.prirevik.dragonslayer.arena.PurchaseStore;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.profile.BooleanCallback;
import com.prirevik.dragonslayer.profile.BooleanListener;
import com.prirevik.dragonslayer.profile.Profile;
import com.prirevik.dragonslayer.profile.ProfileField;
import com.prirevik.dragonslayer.profile.ProfileFieldsCallback;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePlusService implements c_2, Profile {

    /**
     * Boolean key in the SAVED_TAG preferences: written true by b(), false by addResultCallback
     * and by the 10001 result path, and read by connect().
     */
    private static final String PREF_GP_SIGNEDIN = "gp-signed-in";

    private static final String SAVED_TAG = "gPlus-session";
    
    /**
     * String key holding the last loaded person's id, written by saveUserId and read by getUserId.
     */
    private static final String GP_USER_TAG = "gpUser";
    
    private final Activity activity;

    private a_2 gamesHelper;

    /**
     * Connected people keyed by id, cleared and refilled by PeopleLoadCallback on each successful
     * load; entries are frozen Person copies.
     */
    Map<String, Person> peopleCache = new HashMap<String, Person>();

    /**
     * Callbacks waiting for the next sign-in outcome, shared with NotifyListenersTask; emptied
     * after each notify pass or b_(), and by refresh() without notifying.
     */
    List<BooleanCallback> pendingCallbacks = new ArrayList<BooleanCallback>();
    
    private Map<String, Drawable> iconCache = new HashMap<String, Drawable>();
    
    /**
     * At most one outstanding field request: a newer requestFields overwrites it, and it is nulled
     * once fields are delivered or on refresh().
     */
    private ProfileFieldsCallback profileCallback;

    public GooglePlusService(Activity activity) {
        this.activity = activity;
        // games and plus clients
        gamesHelper = new a_2(activity, 3);
        gamesHelper.a(this);
    }

    @Override
    public boolean isLoggedIn() {
        return gamesHelper.c();
    }

    @Override
    public void addBooleanCallback(BooleanCallback listener) {
        // The callback is never answered here: it gets true through NotifyListenersTask after b(),
        // or false in b_().
        pendingCallbacks.add(listener);
        gamesHelper.f();
    }

    @Override
    public void addResultCallback(BooleanListener listener) {
        gamesHelper.e();

        // Clearing the stored flag makes the next connect() call gamesHelper.b(false); commit()
        // writes synchronously, before the listener is told true.
        SharedPreferences saved = activity.getSharedPreferences(SAVED_TAG, Activity.MODE_PRIVATE);
        Editor editor = saved.edit();
        editor.putBoolean(PREF_GP_SIGNEDIN, false);
        editor.commit();

        if (listener != null)
            listener.onResult(true);
    }

    @Override
    public void requestFields(ProfileFieldsCallback callback) {
        this.profileCallback = callback;
        // The person is loaded on the UI thread and only if already logged in; otherwise the
        // stored callback waits for b().
        activity.runOnUiThread(new PersonRefreshTask(this));
    }
    
    @Override
    public void logout() {
        // Launches the achievements intent; the flag is cleared and the Google+ link removed only
        // if that screen returns 10001 to onActivityResult.
        Intent upIntent = Games.Achievements.getAchievementsIntent(gamesHelper.b());
        activity.startActivityForResult(upIntent, 8234982);
    }

    // sign-in failed: every pending callback gets a negative result
    @Override
    public void b_() {
        for (BooleanCallback l : pendingCallbacks) {
            l.onResult(false);
        }
        pendingCallbacks.clear();
    }

    // sign-in succeeded
    @Override
    public void b() {
        // Persisting true means later connect() calls skip gamesHelper.b(false).
        SharedPreferences saved = activity.getSharedPreferences(SAVED_TAG, Activity.MODE_PRIVATE);
        Editor editor = saved.edit();
        editor.putBoolean(PREF_GP_SIGNEDIN, true);
        editor.commit();

        // The person is fetched only when requestFields left a callback, because loadCurrentPerson
        // uses it without a null check.
        if (profileCallback != null)
            loadCurrentPerson();

        // Pending callbacks get true only after the connected-people load returns, whether or not
        // it succeeded, so PendingUnlock runs after the cache refresh.
        loadConnectedPeople(new NotifyListenersTask(this));
    }
    
    public void onActivityResult(int requestCode, int responseCode, Intent nullableIntent) {
        // 8234982 is the request code of the achievements screen
        if (requestCode == 8234982) {
            // Other response codes from the achievements screen are ignored; the clean-up task is
            // posted to the libGDX thread.
            if (responseCode == 10001) {
                gamesHelper.m();
                SharedPreferences saved = activity.getSharedPreferences(SAVED_TAG, Activity.MODE_PRIVATE);
                Editor editor = saved.edit();
                editor.putBoolean(PREF_GP_SIGNEDIN, false);
                editor.commit();
                Gdx.app.postRunnable(new SignInFailedTask(this));
            }
        } else {
            // Request codes other than 8234982 are passed to the helper unchanged.
            gamesHelper.a(requestCode, responseCode, nullableIntent);
        }
    }

    public void connect() {
        SharedPreferences saved = activity.getSharedPreferences(SAVED_TAG, Activity.MODE_PRIVATE);
        // A missing key counts as false, so a first launch also calls gamesHelper.b(false) before
        // gamesHelper.a(activity).
        if (!saved.getBoolean(PREF_GP_SIGNEDIN, false))
            gamesHelper.b(false);
        gamesHelper.a(activity);
    }

    public void disconnect() {
        gamesHelper.d();
    }
    
    private void loadConnectedPeople(Runnable notifyListeners) {
        // The result arrives asynchronously in PeopleLoadCallback, which updates peopleCache and
        // then runs notifyListeners.
        PendingResult<LoadPeopleResult> pending = Plus.PeopleApi.loadConnected(gamesHelper.b());

        pending.setResultCallback(new PeopleLoadCallback(this, notifyListeners));
    }

    /**
     * Precondition: profileCallback is non-null. With no person or no id it returns early and
     * leaves profileCallback set, so the next b() retries.
     */
    final void loadCurrentPerson() {
        Person person = Plus.PeopleApi.getCurrentPerson(gamesHelper.b());

        if (person != null && person.hasId()) {
            // The id is stored before any field is built, so getUserId returns it from here on.
            saveUserId(person.getId());
        } else {
            return;
        }
        
        // A missing range or bound is reported as 0: a range with only a min of 18 gives MINAGE
        // "18" and MAXAGE "0".
        int maxAge = 0, minAge = 0;
        if (person.hasAgeRange()) {
            minAge = person.getAgeRange().hasMin() ? person.getAgeRange().getMin() : 0;
            maxAge = person.getAgeRange().hasMax() ? person.getAgeRange().getMax() : 0;
        }

        String birthday = person.hasBirthday() ? person.getBirthday() : "";
        String location = person.hasCurrentLocation() ? person.getCurrentLocation() : "";
        String displayName = person.hasDisplayName() ? person.getDisplayName() : "";
        // Gender maps to "male", "female" or "other", and to an empty string when absent.
        String gender = person.hasGender() ? (person.getGender() == Person.Gender.MALE ? "male" : (person.getGender() == Person.Gender.FEMALE) ? "female" : "other") : "";
        String locale = person.hasLanguage() ? person.getLanguage() : "";
        String firstname = "", lastname = "";
        if (person.hasName()) {
            if (person.getName().hasGivenName()) firstname = person.getName().getGivenName();
            if (person.getName().hasFamilyName()) lastname = person.getName().getFamilyName();
        }
        String nickname = person.hasNickname() ? person.getNickname() : "";
        String hometown = "";
        // Hometown comes from the first places-lived entry only, and only when that entry has a
        // value.
        if (person.hasPlacesLived() && !person.getPlacesLived().isEmpty() && person.getPlacesLived().get(0).hasValue()) {
            hometown = person.getPlacesLived().get(0).getValue();
        }

        // Every key is filled, with missing text as an empty string.
        Map<ProfileField, String> m = new EnumMap<ProfileField, String>(ProfileField.class);
        m.put(ProfileField.ID, person.getId());
        m.put(ProfileField.DISPLAY_NAME, displayName);
        m.put(ProfileField.HOMETOWN, hometown);
        m.put(ProfileField.LOCATION, location);
        m.put(ProfileField.LOCALE, locale);
        m.put(ProfileField.LASTNAME, lastname);
        m.put(ProfileField.GENDER, gender);
        m.put(ProfileField.MINAGE, Integer.toString(minAge));
        m.put(ProfileField.MAXAGE, Integer.toString(maxAge));
        m.put(ProfileField.BIRTHDAY, birthday);
        m.put(ProfileField.NICKNAME, nickname);
        m.put(ProfileField.FIRSTNAME, firstname);
        profileCallback.onFieldsLoaded(m);
        // Nulled after delivery so each request is answered once.
        profileCallback = null;
    }
    
    private void saveUserId(String id) {
        SharedPreferences saved = activity.getSharedPreferences(SAVED_TAG, Activity.MODE_PRIVATE);
        Editor editor = saved.edit();
        editor.putString(GP_USER_TAG, id);
        editor.commit();
    }
    
    @Override
    public AuthType getProvider() {
        return AuthType.GOOGLE_PLUS;
    }

    @Override
    public String getUserId() {
        SharedPreferences saved = activity.getSharedPreferences(SAVED_TAG, Activity.MODE_PRIVATE);
        // Null until saveUserId has stored an id.
        return saved.getString(GP_USER_TAG, null);
    }

    @Override
    public void refresh() {
        // Queued callbacks, including pending achievement unlocks, are dropped without being
        // called.
        pendingCallbacks.clear();
        profileCallback = null;
    }

    @Override
    public void setField(int questId, String id) {
        if (!isLoggedIn()) {
            // The deferred unlock runs only if the next sign-in outcome is true; b_() or refresh()
            // discards it.
            pendingCallbacks.add(new PendingUnlock(this, questId, id));
            return;
        } else {
            doUnlockAchievement(questId, id);
        }
    }

    final void doUnlockAchievement(int questId, String id) {
        Games.Achievements.unlock(gamesHelper.b(), id);
        // The server quest update is posted only when the app holder is set; the unlock is sent
        // regardless.
        if (AppHolder.app != null) {
            ServerRequests.postThirdPartyQuestUpdate(questId, PurchaseStore.GOOGLE);
        }
    }
}
