/*
 * Receives the result of a sign-in attempt. Success rebuilds the widget's button and failure shows
 * a connection error toast. In both cases the account is linked using the profile and the player's
 * user key.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.profile.BooleanCallback;
import com.prirevik.dragonslayer.text.TextKeys;

class SignInCallback implements BooleanCallback {
    final SignInListener owner;

    SignInCallback(SignInListener listener) {
        this.owner = listener;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            this.owner.widget.rebuild();
        } else {
            AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.couldNotConnectToNetwork);
        }

        AppHolder.app.linkAccount(this.owner.session, null, AppHolder.app.getPlayerState().getUserKey());
    }
}
