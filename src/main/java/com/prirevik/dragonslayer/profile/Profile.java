/*
 * Describes an account profile. Login state, provider and user id are queried directly, while
 * other results arrive through registered callbacks. setField takes an int key, whereas
 * requestFields delivers values keyed by ProfileField.
 */
package com.prirevik.dragonslayer.profile;

import com.prirevik.dragonslayer.arena.AuthType;

/**
 * Interface to assist with retrieving profile data
 */
public interface Profile {
    
    boolean isLoggedIn();

    void logout();
    
    AuthType getProvider();
    
    String getUserId();

    void refresh();

    void setField(int key, String value);

    void addBooleanCallback(BooleanCallback callback);

    void addResultCallback(BooleanListener callback);
    
    void requestFields(ProfileFieldsCallback callback);
}
