package com.prirevik.dragonslayer.enummap;

import com.prirevik.dragonslayer.arena.ConfigEnvironment;

/**
 * Build and environment settings supplied by each platform's launcher.
 */
public interface ClientConfig {
    boolean isTestServer();

    boolean isLimitAdTracking();

    String getBuildTime();

    String getVersionName();

    ConfigEnvironment getPlatform();

    String getBuildIdAndProduct();

    int getSdkVersion();

    String getHost();

    String getAndroidId();

    String getLocale();

    String getCountry();

    String getMacAddress();

    String getSessionKey();

    boolean isPushEnabled();

    boolean isAnalyticsEnabled();

    String getTelephonyDeviceId();

    String getInstallReferrer();

    String getDeviceModel();

    String getAccountEmail();

    String getGcmRegistrationId();

    int getVersionCode();

    int getScreenLayoutSize();

    String getPackageName();

    String getDeviceId();

    String getOsVersion();

    int getBuildNumber();

    /**
     * Its unit and base are set by the implementation, not this interface.
     */
    long getServerTime();

    String getAdvertisingId();

    String getTimezoneName();

}
