/*
 * Keys of the value map passed to ProfileFieldsCallback.
 */
package com.prirevik.dragonslayer.profile;

public enum ProfileField {
    ID,
    FIRSTNAME,
    TIMEZONE,
    HOMETOWN,
    LOCATION,
    LOCALE,
    LASTNAME,
    GENDER,
    MINAGE,
    MAXAGE,
    DISPLAY_NAME,
    NICKNAME,
    BIRTHDAY
}
