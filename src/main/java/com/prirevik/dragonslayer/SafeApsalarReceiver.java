/*
 * Broadcast receiver that runs the Apsalar SDK's own handling first. For a Play Store
 * install-referrer broadcast, it then parses the referrer query string, stores its campaign fields
 * and forwards the same intent to Google Analytics' campaign receiver and one more receiver. The
 * four utm values are escaped and joined as campaign|source|medium|term under INSTALL_REFERRER in
 * rpgPrefs. A source of referral also stores the campaign as REFERRAL_CODE. When the game is
 * running, the stored referrer is passed to GameContext.reportLog.
 */
package com.prirevik.dragonslayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.apsalar.sdk.ApsalarReceiver;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.prirevik.dragonslayer.enummap.PreferenceKey;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class SafeApsalarReceiver extends ApsalarReceiver {

    private static final String TAG = SafeApsalarReceiver.class.getName();
    private static final String campaignPrefix = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Nothing past the log line runs unless the action is the install referrer and this extra
        // is present.
        final String refString = intent.getStringExtra("referrer");
        Log.i(TAG, "action: '" + intent.getAction() + "' referrer string: '" + refString + "'");

        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) && refString != null) {
            String decodedRefString = refString;
            try {
                // On an encoding failure the raw string is kept.
                decodedRefString = URLDecoder.decode(refString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.i(TAG, "decoded referrer string: " + decodedRefString);

            Map<String, String> referrerMap = parseReferrer(decodedRefString);
            Log.i(TAG, "referrer map size: " + referrerMap.size());
            for (Map.Entry<String, String> e : referrerMap.entrySet()) {
                Log.i(TAG, "referrer map key: '" + e.getKey() + "' value: '" + e.getValue() + "'");
            }
            String UTM_SOURCE = referrerMap.get("utm_source");
            String UTM_MEDIUM = referrerMap.get("utm_medium");
            String UTM_TERM = referrerMap.get("utm_term");
            String UTM_CAMPAIGN = referrerMap.get("utm_campaign");
            if (campaignPrefix != null) {
                if (UTM_SOURCE == null) {
                    UTM_SOURCE = campaignPrefix;
                } else {
                    UTM_SOURCE = campaignPrefix + ":" + UTM_SOURCE;
                }
            }

            if (UTM_SOURCE == null && UTM_MEDIUM == null && UTM_TERM == null && UTM_CAMPAIGN == null) {
                // new referrer contains no useful information, so keep old one
            } else {
                SharedPreferences storedPrefs = context.getSharedPreferences("rpgPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor preferencesEditor = storedPrefs.edit();
                UTM_SOURCE = encodeReferrerValue(UTM_SOURCE);
                UTM_MEDIUM = encodeReferrerValue(UTM_MEDIUM);
                UTM_TERM = encodeReferrerValue(UTM_TERM);
                UTM_CAMPAIGN = encodeReferrerValue(UTM_CAMPAIGN);
                // For example, campaign spring with source google and no medium or term gives
                // spring|google|none|none.
                String installRef = UTM_CAMPAIGN + "|" + UTM_SOURCE + "|" + UTM_MEDIUM + "|" + UTM_TERM;

                Log.i(TAG, "installRef: '" + installRef + "'");
                preferencesEditor.putString(PreferenceKey.INSTALL_REFERRER.name(), installRef);
                // UTM_SOURCE is already encoded here, so it is never null; the stored code is the
                // encoded campaign.
                if (UTM_SOURCE.equals("referral")) {
                    preferencesEditor.putString(PreferenceKey.REFERRAL_CODE.name(), UTM_CAMPAIGN);
                }
                preferencesEditor.commit();
            }

            // forward on to other receivers
            CampaignTrackingReceiver googleReceiver = new CampaignTrackingReceiver();
            googleReceiver.onReceive(context, intent);

            com.b.c_2 adjustReceiver = new com.b.c_2();
            adjustReceiver.onReceive(context, intent);

            Application app = Gdx.app;
            // Gdx.app is null when no libGDX application is running in this process, and then
            // nothing is reported. Otherwise the application listener is taken to be the
            // GameContext.
            if (app != null) {
                ((GameContext) app.getApplicationListener()).reportLog(getInstallReferrer(app.getPreferences("rpgPrefs")));
            }
            Log.i(TAG, "ref complete");
        }
    }

    /**
     * Maps null or empty values to none and escapes backslashes before pipes. So a|b becomes a\pb,
     * and a literal backslash-p in the input stays distinct from an escaped pipe.
     */
    private String encodeReferrerValue(String value) {
        if (value == null)
            return "none";
        value = value.replace("\\", "\\\\");
        value = value.replace("|", "\\p");
        if (value.length() == 0)
            return "none";
        return value;
    }

    /*pp*/ static Map<String, String> parseReferrer(String referrer) {
        // Splits on & and then on =, so utm_source=ad&utm_medium=cpc gives two entries. Parsing
        // stops at the first parameter that does not split into exactly two parts: in a=1&b&c=3
        // only a is kept, and x= or a value containing = also stops it. A repeated name keeps its
        // last value.
        String[] params = referrer.split("&");
        Map<String, String> map = new HashMap<String, String>();
        for (String param : params) {
            String[] pair = param.split("=");
            if (pair.length != 2) {
                break;
            }
            String name = pair[0];
            String value = pair[1];

            map.put(name, value);
        }
        return map;
    }

    public static String getInstallReferrer(Preferences storedPrefs) {
        // Returns the stored pipe-joined referrer, or a default when none has been stored.
        String defaultRef = campaignPrefix != null ? "none|" + campaignPrefix + "|none|none" : "";
        return storedPrefs.getString(PreferenceKey.INSTALL_REFERRER.name(), defaultRef);
    }

    public static String getReferralCode(Preferences storedPrefs) {
        // Returns an empty string when no referral code was stored.
        return storedPrefs.getString(PreferenceKey.REFERRAL_CODE.name(), "");
    }
}
