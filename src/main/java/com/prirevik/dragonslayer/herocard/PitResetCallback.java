/*
 * Completes an account link once a pending sign-in finishes; PitResetClickListener registers it on
 * the cached profile only when that profile was not yet logged in.
 */
package com.prirevik.dragonslayer.herocard;

class PitResetCallback implements com.prirevik.dragonslayer.profile.BooleanCallback {

    final com.prirevik.dragonslayer.profile.Profile profile;

    final PitResetClickListener listener;

    PitResetCallback(PitResetClickListener pitResetClickListener, com.prirevik.dragonslayer.profile.Profile profile) {
        this.listener = pitResetClickListener;
        this.profile = profile;
    }

    @Override
    public void onResult(boolean success) {
        // Only success links the profile to the current player's user key; a failed sign-in does
        // nothing.
        if (success) {
            com.prirevik.dragonslayer.AppHolder.app.linkAccount(this.profile, null, com.prirevik.dragonslayer.AppHolder.app.getPlayerState().getUserKey());
        }
    }
}
