package com.prirevik.dragonslayer.herocard;

/**
 * Click handler for the pit request action. It sends the request at once if the request profile is
 * logged in, or defers it until login reports a result.
 */
class PitRequestClickListener extends com.prirevik.dragonslayer.ui.TapClickListener {

    final SocialLoginDialog dialog;

    PitRequestClickListener(SocialLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(com.badlogic.gdx.scenes.scene2d.InputEvent inputEvent) {
        // The profile comes from the fight pit service, not the player. The player's own user key
        // is passed separately as the sender.
        com.prirevik.dragonslayer.profile.Profile requestProfile = com.prirevik.dragonslayer.AppHolder.app.getProfileProvider().getRemoteProfile();
        if (requestProfile.isLoggedIn()) {
            com.prirevik.dragonslayer.AppHolder.app.linkAccount(requestProfile, null, com.prirevik.dragonslayer.AppHolder.app.getPlayerState().getUserKey());
        } else {
            // Not logged in yet. The callback sends the request later, and only if login succeeds.
            requestProfile.addBooleanCallback(new PitRequestCallback(this, requestProfile));
        }
        // The linking dialog fetches the accounts again and this one closes on both paths. On the
        // deferred path this happens before the request is sent.
        this.dialog.owner.blockInput();
        this.dialog.close();
    }
}
