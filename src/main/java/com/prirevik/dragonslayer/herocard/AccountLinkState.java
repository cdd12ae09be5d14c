/*
 * Records why the account dialog opened; in the boot state, closing the dialog quits the app.
 */
package com.prirevik.dragonslayer.herocard;

public enum AccountLinkState {
    USER_INITATED, SERVER_FOUND_ACCOUNT_ON_BOOT, SERVER_FOUND_ACCOUNT_LATE;
}
