package com.prirevik.dragonslayer.android;

import android.app.Activity;

/**
 * Base for helpers bound to a single activity.
 */
public abstract class ActivityHandler {

    /** The activity we're working for */
    protected Activity activity;

    /** Constructs a new handler for pActivity */
    public ActivityHandler(Activity pActivity) {
        activity = pActivity;
    }

}
