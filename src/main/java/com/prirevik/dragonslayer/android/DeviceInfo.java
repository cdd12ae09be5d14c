/*
 * Gathers identity, build, network and account details about the device and serves them to the
 * game through the ClientConfig getters. The constructor fills only the device ID, package name
 * and version fields. refresh must run before the other cached fields, apart from platform, hold
 * anything but null, false or zero, and it ends by starting an AdLookupTask thread. That thread
 * writes the advertising fields and sets deviceInfoReady, so callers should check
 * isDeviceInfoReady before relying on the advertising getters. Music volume, elapsed time, the
 * signature digest and the build-time string are read fresh on each call instead of being cached.
 */
package com.prirevik.dragonslayer.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.android.gcm.GCMRegistrar;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.R;
import com.prirevik.dragonslayer.SafeApsalarReceiver;
import com.prirevik.dragonslayer.enummap.ClientConfig;
import com.prirevik.dragonslayer.arena.ConfigEnvironment;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;

public class DeviceInfo implements ClientConfig {

    /**
     * wifiSsid and macAddress are only overwritten when refresh gets Wi-Fi connection info, so
     * otherwise they keep their earlier values or stay null.
     */
    private String packageName, deviceIdentifier, wifiSsid, macAddress, carrierName, networkType, buildInfo;
    private ConfigEnvironment platform = ConfigEnvironment.ANDROID;
    private int versionCode, sdkVersion, screenLayout;
    private String versionName;
    private String androidId, gcmId, telephonyDeviceId, accountEmail, installReferrer, referralCode, model, osVersion;
    private boolean wifiConnected, mobileDataConnected;

    /**
     * Used as the Context for the live getters and by AdLookupTask to reload the game.
     */
    AndroidLauncher launcher;
    /**
     * Set from the AdLookupTask thread once the advertising lookup finishes, whether it succeeded
     * or not; false until then.
     */
    private boolean deviceInfoReady = false;

    /**
     * Atomic because the lookup thread writes these while game code reads them. The ID reads as an
     * empty string, and the flag as false, until a lookup succeeds.
     */
    AtomicReference<String> advertisingId = new AtomicReference<String>("");
    AtomicBoolean limitAdTracking = new AtomicBoolean();

    /**
     * Only identity and version fields are filled here. The version readers fall back to 0 and an
     * empty string if the package lookup throws.
     */
    public DeviceInfo(AndroidLauncher pLauncher) {
        launcher = pLauncher;
        deviceIdentifier = findDeviceId(launcher);
        packageName = launcher.getPackageName();
        versionCode = readVersionCode(launcher);
        versionName = readVersionName(launcher);
    }

    /**
     * Re-reads everything that can change while the app runs, so it can be called again to update
     * the values. Gdx.app must already exist, because the referrer values come from its rpgPrefs
     * preferences. Each call starts a new advertising lookup, which reloads the game again when it
     * finishes.
     */
    public void refresh(Context pContext) {
        accountEmail = findAccountEmail(pContext);

        TelephonyManager telephonyManager = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifiManager = (WifiManager) pContext.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager manager = (ConnectivityManager) pContext.getSystemService("connectivity");
        android.net.NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        WifiInfo connInfo = wifiManager.getConnectionInfo();
        if (connInfo != null) {
            wifiSsid = connInfo.getSSID();
            macAddress = connInfo.getMacAddress();
        }

        // GPRS, EDGE and UMTS share one label, and any other type keeps its numeric code; for
        // example, a type code of 13 becomes "OTHER:13".
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkType = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                networkType = "UNKNOWN";
                break;
            default:
                networkType = "OTHER:" + telephonyManager.getNetworkType();
        }

        String devId = telephonyManager.getDeviceId();
        if (devId != null) {
            devId = devId.replace("\\W", "");
        }
        telephonyDeviceId = devId;

        sdkVersion = Build.VERSION.SDK_INT;
        androidId = Settings.Secure.getString(pContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // This is false when the device reports no Wi-Fi network info at all, as well as when
        // Wi-Fi is present but not connected.
        wifiConnected = info != null && info.isConnected();
        mobileDataConnected = telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED;
        carrierName = telephonyManager.getNetworkOperatorName();
        buildInfo = Build.ID + ',' + Build.PRODUCT;
        model = Build.MODEL;
        // The mask keeps only the size bits, so the stored value is one of the SCREENLAYOUT_SIZE_
        // constants rather than the whole bitfield.
        screenLayout = pContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        osVersion = Build.VERSION.RELEASE;

        Preferences prefs = Gdx.app.getPreferences("rpgPrefs");

        installReferrer = SafeApsalarReceiver.getInstallReferrer(prefs);
        referralCode = SafeApsalarReceiver.getReferralCode(prefs);
        gcmId = GCMRegistrar.getRegistrationId(pContext);

        // It is started last, so the game reload the thread triggers sees every other field
        // already refreshed.
        startAdLookup();
    }

    private void startAdLookup() {
        (new Thread(new AdLookupTask(this))).start();
    }

    /**
     * Returns the name of the first account that matches the platform's email pattern, or an empty
     * string when no account matches or there are no accounts.
     */
    private String findAccountEmail(Context pContext) {
        Matcher matcher;
        for (Account account : AccountManager.get(pContext).getAccounts()) {
            matcher = android.util.Patterns.EMAIL_ADDRESS.matcher(account.name);
            if (matcher.matches()) {
                return account.name;
            }
        }

        return "";
    }

    /**
     * Prefers ANDROID_ID, then the telephony device ID, then the Wi-Fi MAC address passed through
     * GameContext.toStringOrNull.
     */
    private String findDeviceId(Context pContext) {
        String id = Settings.Secure.getString(pContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // String.matches tests the whole string, so only an ID exactly equal to one of these
        // alternatives is discarded and falls through to the telephony ID. An ID that merely
        // contains one of them is kept.
        if (id != null && id.matches("9774d56d682e549c|dead00beef|null|42a4484db2fea1d1|6db4aa2ac2ed4040|Android")) {
            id = null;
        }
        if (id == null) {
            TelephonyManager telephonyManager = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = telephonyManager.getDeviceId();
            if (deviceId == null) {
                WifiManager wifiManager = (WifiManager) pContext.getSystemService(Context.WIFI_SERVICE);
                WifiInfo connInfo = wifiManager.getConnectionInfo();
                // Assumes wifi connection info is present on this path; only the result goes
                // through GameContext.toStringOrNull.
                id = connInfo.getMacAddress();
                id = GameContext.toStringOrNull((Object) id);
            } else {
                id = deviceId.replace("\\W", "");
            }
        }
        return id;
    }

    /**
     * Returns 0 when the package lookup throws; the exception is only printed.
     */
    private int readVersionCode(Context pContext) {
        int versionCode = 0;
        try {
            // getPackageName returns packageName, so the constructor must set packageName before
            // calling this.
            versionCode = pContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Uses the same lookup as readVersionCode but returns an empty string on failure.
     */
    public String readVersionName(Context pContext) {
        String versionName = "";
        try {
            versionName = pContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public ConfigEnvironment getPlatform() {
        return platform;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public String getBuildIdAndProduct() {
        return buildInfo;
    }

    @Override
    public String getCarrierName() {
        return carrierName;
    }

    @Override
    public String getNetworkType() {
        return networkType;
    }

    /**
     * Read from AudioManager on each call, so it reflects volume changes made after refresh.
     */
    @Override
    public int getMusicVolume() {
        return ((AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public String getDeviceId() {
        return deviceIdentifier;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public int getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public String getAdvertisingId() {
        return advertisingId.get();
    }

    @Override
    public boolean isDeviceInfoReady() {
        return deviceInfoReady;
    }

    /**
     * Computes a SHA digest of the package's first signing certificate and returns it
     * Base64-encoded with flag 0 (Base64.DEFAULT, which can add line breaks). The break after one
     * pass means only the first signature counts. Any failure is logged and yields an empty
     * string.
     */
    @Override
    public String getTimezoneName() {
        String retval = "";
        try {
            PackageInfo info = launcher.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (int i = 0; i < info.signatures.length; i++) {
                Signature signature = info.signatures[i];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                retval = new String(Base64.encode(md.digest(), 0));
                break;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
        return retval;
    }

    @Override
    public boolean isMobileDataConnected() {
        return mobileDataConnected;
    }

    @Override
    public String getBuildTime() {
        return launcher.getString(R.string.build_time);
    }

    @Override
    public String getOsVersion() {
        return osVersion;
    }

    @Override
    public String getHost() {
        return null;
    }

    @Override
    public String getAndroidId() {
        return androidId;
    }

    @Override
    public String getWifiSsid() {
        return wifiSsid;
    }

    @Override
    public int getScreenLayoutSize() {
        return screenLayout;
    }

    @Override
    public boolean isWifiConnected() {
        return wifiConnected;
    }

    @Override
    public String getTelephonyDeviceId() {
        return telephonyDeviceId;
    }

    @Override
    public String getInstallReferrer() {
        return installReferrer;
    }

    @Override
    public String getDeviceModel() {
        return model;
    }

    @Override
    public String getAccountEmail() {
        return accountEmail;
    }

    @Override
    public String getGcmRegistrationId() {
        return gcmId;
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Called from the AdLookupTask worker thread.
     */
    public void setDeviceInfoReady(boolean ready) {
        deviceInfoReady = ready;
    }

    @Override
    public boolean isLimitAdTracking() {
        return limitAdTracking.get();
    }
}
