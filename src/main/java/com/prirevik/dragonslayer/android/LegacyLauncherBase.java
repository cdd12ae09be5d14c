/*
 * A launcher base that only passes the activity to ActivityHandler.
 */
package com.prirevik.dragonslayer.android;

import android.app.Activity;

public class LegacyLauncherBase extends ActivityHandler {

    public LegacyLauncherBase(Activity activity) {
        super(activity);
    }

}
