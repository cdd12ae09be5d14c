/*
 * Completes an account link once a pending sign-in finishes; PitRequestClickListener registers it
 * on the remote profile only when that profile was not yet logged in.
 */
package com.prirevik.dragonslayer.herocard;

class PitRequestCallback implements com.prirevik.dragonslayer.profile.BooleanCallback {

    final com.prirevik.dragonslayer.profile.Profile profile;

    final PitRequestClickListener listener;

    PitRequestCallback(PitRequestClickListener pitRequestClickListener, com.prirevik.dragonslayer.profile.Profile profile) {
        this.listener = pitRequestClickListener;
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
