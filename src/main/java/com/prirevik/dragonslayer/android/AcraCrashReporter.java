/*
 * Stores the crash-report tags as custom data in ACRA's error reporter, under the keys USER_ID and
 * USER_FLAGS, so that every later report includes them. Setting a key again replaces its earlier
 * value.
 */
package com.prirevik.dragonslayer.android;

import com.prirevik.dragonslayer.CrashReporter;

import org.acra.ACRA;

/**
 * Puts the logged-in player's id and the server's label for him in ACRA's custom data, beside the
 * client version, so the crash reports carry the player.
 */
class AcraCrashReporter implements CrashReporter {

    @Override
    public void setUserId(long userId) {
        ACRA.getErrorReporter().putCustomData("USER_ID", Long.toString(userId));
    }

    @Override
    public void setFlags(String flags) {
        ACRA.getErrorReporter().putCustomData("USER_FLAGS", flags);
    }
}
