/*
 * Implements AnalyticsTracker by writing each screen, event, purchase and duration as a debug log
 * line under the tag Analytics. The lifecycle notify methods do nothing. showTapjoyOffers only
 * logs the id last passed to setTapjoyUserId, which is null if none was set.
 */
package com.prirevik.dragonslayer.android;

import android.util.Log;

import com.facebook.AppEventsLogger;
import com.prirevik.dragonslayer.AnalyticsTracker;

/**
 * The launcher's analytics and its lifecycle hooks. The services it fed (Facebook app events,
 * Apsalar sessions, the Tapjoy offer wall) are not part of this build, so events go to the log.
 */
public class AnalyticsWrapper implements AnalyticsTracker {

    private static final String TAG = "Analytics";

    private String tapjoyUserId;

    /**
     * The launcher and the Facebook logger are what those services were started with.
     */
    public AnalyticsWrapper(AndroidLauncher launcher, AppEventsLogger appEventsLogger) {
    }

    @Override
    public void trackScreen(String screen) {
        Log.d(TAG, "screen: " + screen);
    }

    @Override
    public void trackEvent(String event) {
        Log.d(TAG, "event: " + event);
    }

    @Override
    public void trackPurchase(String sku, int quantity, double price, String currency) {
        // For example, buying two of an item logs as "purchase: gold x2 at 0.99 USD".
        Log.d(TAG, "purchase: " + sku + " x" + quantity + " at " + price + " " + currency);
    }

    @Override
    public void trackDuration(long duration) {
        Log.d(TAG, "duration: " + duration);
    }

    public void notifyStart() {
    }

    public void notifyStop() {
    }

    public void notifyResume() {
    }

    public void notifyPause() {
    }

    public void notifyDestroy() {
    }

    public void setTapjoyUserId(String userId) {
        this.tapjoyUserId = userId;
    }

    public void showTapjoyOffers() {
        Log.d(TAG, "no offer wall for " + this.tapjoyUserId);
    }
}
