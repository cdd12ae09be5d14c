package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.social.BooleanCallback;
import com.prirevik.dragonslayer.text.TextKeys;

class SignInCallback implements BooleanCallback {
    final SignInListener owner;

    SignInCallback(SignInListener listener) {
        this.owner = listener;
    }

    @Override
    public void onResult(boolean success) {
        // Hidden before either branch so the overlay goes away whatever the result.
        AppHolder.app.getScreenManager().hideLoading();
        if (success) {
            this.owner.widget.rebuild();
        } else {
            AppHolder.app.getScreenManager().showMessage(TextKeys.couldNotConnectToNetwork);
        }

        // Runs on both success and failure, linking the session with a null second argument.
        AppHolder.app.linkAccount(this.owner.session, null, AppHolder.app.getPlayerState().getUserInfo());
    }
}
