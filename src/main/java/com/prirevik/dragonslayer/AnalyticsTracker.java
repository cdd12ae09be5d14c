/*
 * Declares calls for recording screen views, named events, purchases with price and currency, and
 * durations.
 */
package com.prirevik.dragonslayer;

public interface AnalyticsTracker {

    void trackScreen(String string);

    void trackEvent(String string);

    void trackPurchase(String sku, int i, double pricing, String currency);

    void trackDuration(long i);

}
