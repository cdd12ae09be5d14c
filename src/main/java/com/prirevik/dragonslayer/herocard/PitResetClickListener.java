package com.prirevik.dragonslayer.herocard;

/**
 * Click handler for the pit reset action. It sends the request at once if the reset profile is
 * logged in, otherwise after a successful login.
 */
class PitResetClickListener extends com.prirevik.dragonslayer.ui.TapClickListener {

    final SocialLoginDialog dialog;

    PitResetClickListener(SocialLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(com.badlogic.gdx.scenes.scene2d.InputEvent inputEvent) {
        // The profile comes from the fight pit service, not the player. The player's own user key
        // is passed separately as the sender.
        com.prirevik.dragonslayer.profile.Profile resetProfile = com.prirevik.dragonslayer.AppHolder.app.getProfileProvider().getCachedProfile();
        if (resetProfile.isLoggedIn()) {
            com.prirevik.dragonslayer.AppHolder.app.linkAccount(resetProfile, null, com.prirevik.dragonslayer.AppHolder.app.getPlayerState().getUserKey());
        } else {
            // Not logged in yet. The callback sends the request later, and only if login succeeds.
            resetProfile.addBooleanCallback(new PitResetCallback(this, resetProfile));
        }
        // The linking dialog fetches the accounts again and this one closes on both paths, before
        // any deferred request goes out.
        this.dialog.owner.blockInput();
        this.dialog.close();
    }
}
