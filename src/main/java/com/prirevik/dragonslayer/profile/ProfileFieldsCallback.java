/*
 * Receives the values requested through Profile.requestFields, keyed by ProfileField.
 */
package com.prirevik.dragonslayer.profile;

import java.util.Map;

public interface ProfileFieldsCallback {
    public void onFieldsLoaded(Map<ProfileField, String> fields);
}
