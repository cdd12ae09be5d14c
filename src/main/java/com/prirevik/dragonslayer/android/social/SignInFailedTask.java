package com.prirevik.dragonslayer.android.social;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.AuthType;

/**
 * Posted to the libGDX thread after the achievements screen returns 10001; removes the Google+
 * link from the current player's user key.
 */
class SignInFailedTask implements Runnable {

    final GooglePlusService service;

    SignInFailedTask(GooglePlusService service) {
        this.service = service;
    }

    @Override
    public void run() {
        AppHolder.app.clearLinkedAuth(AppHolder.app.getPlayerState().getUserKey(), AuthType.GOOGLE_PLUS);
    }

}
