/*
 * A launcher base with no behaviour beyond ActivityHandler; TargetApi lets its code use Honeycomb
 * APIs without lint API-level errors.
 */
package com.prirevik.dragonslayer.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HoneycombLauncherBase extends ActivityHandler {

    public HoneycombLauncherBase(Activity activity) {
        super(activity);
    }

}
