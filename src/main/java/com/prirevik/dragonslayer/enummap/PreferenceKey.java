/*
 * Declares eleven constants with no fields or methods; they carry only their names and order.
 */
package com.prirevik.dragonslayer.enummap;

public enum PreferenceKey {

    INSTALL_REFERRER,
    REGISTRATION,
    REFERRAL_CODE,
    NUM_ATTACKS,
    TROOP_REQUEST_MSG,
    EVENT_ID,
    HAS_ACCOUNT,
    GL_EXTENSIONS_SENT,
    LAST_BETA_PAYMENT_AWARD,
    LAST_LOGOUT,
    CREATION_TIME;
}
