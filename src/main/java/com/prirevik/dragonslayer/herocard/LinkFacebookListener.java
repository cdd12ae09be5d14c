/*
 * Handles a tap that links the remote profile to one account shown on MailDetailScreen. If the
 * owner's facebookSent flag is set, it clears the profile's result callback and applies the
 * FACEBOOK action. It also calls blockInput on the owner's callback when one exists. If the
 * profile is logged in, it links at once; otherwise it defers linking to LinkFacebookCallback.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.AccountEntry;
import com.prirevik.dragonslayer.arena.AuthType;
import com.prirevik.dragonslayer.profile.BooleanListener;
import com.prirevik.dragonslayer.profile.Profile;
import com.prirevik.dragonslayer.ui.TapClickListener;

class LinkFacebookListener extends TapClickListener {
    final MailDetailScreen owner;
    final AccountEntry account;

    LinkFacebookListener(MailDetailScreen owner, AccountEntry account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onClick(InputEvent event) {
        Profile profile = AppHolder.app.getProfileProvider().getRemoteProfile();
        if (profile != null) {
            if (this.owner.facebookSent) {
                profile.addResultCallback((BooleanListener)null);
                this.owner.applyAction(this.account.account.userID, AuthType.FACEBOOK);
                if (this.owner.callback != null) {
                    this.owner.callback.blockInput();
                }
            } else if (profile.isLoggedIn()) {
                AppHolder.app.linkAccount(profile, this.owner.refreshTask, this.account.account.userID.longValue());
            } else {
                profile.addBooleanCallback(new LinkFacebookCallback(this, profile));
            }

            // With no remote profile nothing happens and the screen stays open; every other path
            // closes it.
            this.owner.close();
        }
    }

}
