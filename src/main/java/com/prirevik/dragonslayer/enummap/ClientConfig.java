/*
 * Declares the read-only view of client and device details that a platform layer supplies: build
 * and version data, network and connection state, device and advertising identifiers, timezone
 * name, music volume and elapsed realtime. Only the contract is here, so every value comes from an
 * implementing class.
 */
package com.prirevik.dragonslayer.enummap;

import com.prirevik.dragonslayer.arena.ConfigEnvironment;

public interface ClientConfig {
    boolean isDeviceInfoReady();

    boolean isLimitAdTracking();

    String getBuildTime();

    String getVersionName();

    ConfigEnvironment getPlatform();

    String getBuildIdAndProduct();

    int getSdkVersion();

    String getHost();

    String getAndroidId();

    String getCarrierName();

    String getNetworkType();

    String getMacAddress();

    String getWifiSsid();

    boolean isMobileDataConnected();

    boolean isWifiConnected();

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

    int getMusicVolume();

    long getElapsedRealtime();

    String getAdvertisingId();

    String getTimezoneName();

}
