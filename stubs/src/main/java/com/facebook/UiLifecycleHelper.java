// Stand-in for the Facebook Android SDK 3.x: ties the active session to an activity's lifecycle.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
    private final AppEventsLogger appEventsLogger = new AppEventsLogger();

    /**
     * Ignores every lifecycle call; the real helper passes them to the active session.
     */
    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public AppEventsLogger getAppEventsLogger() {
        return appEventsLogger;
    }
}
