/*
 * Waits for the remote profile's login result and, only on success, links that profile to the
 * tapped account's user id using the owner screen's refresh task.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.profile.BooleanCallback;
import com.prirevik.dragonslayer.profile.Profile;

class LinkFacebookCallback implements BooleanCallback {
    final LinkFacebookListener parent;
    final Profile platform;

    LinkFacebookCallback(LinkFacebookListener parent, Profile platform) {
        this.parent = parent;
        this.platform = platform;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            AppHolder.app.linkAccount(platform, this.parent.owner.refreshTask, this.parent.account.account.userID.longValue());
        }

    }
}
