/*
 * Waits for the cached profile's login result and, only on success, links that profile to the
 * tapped account's user id using the owner screen's refresh task.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.profile.BooleanCallback;
import com.prirevik.dragonslayer.profile.Profile;

class LinkGameCenterCallback implements BooleanCallback {
    final LinkGameCenterListener parent;
    final Profile platform;

    LinkGameCenterCallback(LinkGameCenterListener parent, Profile platform) {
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
