package com.prirevik.dragonslayer.enummap;

import com.prirevik.dragonslayer.arena.ConfigEnvironment;

/**
 * Build and environment settings supplied by each platform's launcher.
 */
public interface ClientConfig {
    boolean isTestServer();

    boolean isDebugBuild();

    String getRegionCode();

    String getAppId();

    ConfigEnvironment getPlatform();

    String getBuildTag();

    int getVersionCode();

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

    String getPrivacyUrl();

    String getTermsUrl();

    String getAssetPath();

    int getMaxRetries();

    int getTimeoutSeconds();

    String getCdnUrl();

    String getUpdateUrl();

    String getSocialId();

    int getBuildNumber();

    /**
     * Its unit and base are set by the implementation, not this interface.
     */
    long getServerTime();

    String getLanguage();

    String getTimezoneName();

}
