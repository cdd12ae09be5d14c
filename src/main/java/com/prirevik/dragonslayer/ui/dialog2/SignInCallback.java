package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.ServiceLocator;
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
        ServiceLocator.getGame().getScreenManager().hideLoading();
        if (success) {
            this.owner.widget.rebuild();
        } else {
            ServiceLocator.getGame().getScreenManager().showMessage(TextKeys.couldNotConnectToNetwork);
        }

        // Runs on both success and failure, linking the session with a null second argument.
        ServiceLocator.linkSocialAccount(this.owner.session, null, ServiceLocator.getPlayerProfile().getUserInfo());
    }
}
