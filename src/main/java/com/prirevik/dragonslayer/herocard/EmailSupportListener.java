/*
 * Handles a tap on the email button of SocialLoginDialog by asking the app's server listener to
 * send a support email built from the current player state and the support link settings.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.misc.SupportLinkKey;
import com.prirevik.dragonslayer.game.data.misc.SupportLinkStats;
import com.prirevik.dragonslayer.ui.TapClickListener;

class EmailSupportListener extends TapClickListener {
    final SocialLoginDialog owner;

    EmailSupportListener(SocialLoginDialog p) {
        owner = p;
    }

    @Override
    public void onClick(InputEvent arg0) {
        // The numeric player id is turned into text with String.valueOf, and the last argument is
        // the code of the player's current language.
        AppHolder.app.getServerListener().sendSupportEmail(String.valueOf(AppHolder.app.getPlayerState().getId()), // playerId
                SupportLinkStats.getLink(SupportLinkKey.RECOVERY_EMAIL_SUBJECT), // subject
                SupportLinkStats.getLink(SupportLinkKey.RECOVERY_EMAIL_ADDRESS), // address
                AppHolder.app.getPlayerState().getLanguage().getCode());
    }
}
