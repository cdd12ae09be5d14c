/*
 * Completes an account link once a pending sign-in finishes; PitRefreshClickListener registers it
 * on the local profile only when that profile was not yet logged in.
 */
package com.prirevik.dragonslayer.herocard;

class PitRefreshCallback implements com.prirevik.dragonslayer.profile.BooleanCallback {

    final com.prirevik.dragonslayer.profile.Profile profile;

    final PitRefreshClickListener listener;

    PitRefreshCallback(PitRefreshClickListener pitRefreshClickListener, com.prirevik.dragonslayer.profile.Profile profile) {
        this.listener = pitRefreshClickListener;
        this.profile = profile;
    }

    @Override
    public void onResult(boolean success) {
        // Only success links the profile to the current player's user key; a failed sign-in leaves
        // everything unchanged.
        if (success) {
            com.prirevik.dragonslayer.AppHolder.app.linkAccount(this.profile, null, com.prirevik.dragonslayer.AppHolder.app.getPlayerState().getUserKey());
        }
    }
}
