package com.prirevik.dragonslayer.enummap;

import com.prirevik.dragonslayer.arena.ConfigEnvironment;

/**
 * Build and environment settings supplied by each platform's launcher.
 */
public interface ClientConfig {
    boolean isTestServer();

    boolean isDebugBuild();

    String getBuildTime();

    String getVersionName();

    ConfigEnvironment getPlatform();

    String getBuildIdAndProduct();

    int getSdkVersion();

    String getHost();

    String getPort();

    String getLocale();

    String getCountry();

    String getDeviceId2();

    String getSessionKey();

    boolean isPushEnabled();

    boolean isAnalyticsEnabled();

    String getStoreUrl();

    String getSupportUrl();

    String getDeviceModel();

    String getTermsUrl();

    String getAssetPath();

    int getVersionCode();

    int getScreenLayoutSize();

    String getPackageName();

    String getUpdateUrl();

    String getOsVersion();

    int getBuildNumber();

    /**
     * Its unit and base are set by the implementation, not this interface.
     */
    long getServerTime();

    String getLanguage();

    String getTimezoneName();

}
