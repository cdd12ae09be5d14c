/*
 * Tap handler for SupportScreen's payment email button. It asks the game's server listener to send
 * a support email with four arguments: the player's id as a string, the subject and address stored
 * under the PAYMENT keys in SupportLinkStats, and the player's language code.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.game.data.misc.SupportLinkKey;
import com.prirevik.dragonslayer.game.data.misc.SupportLinkStats;
import com.prirevik.dragonslayer.ui.TapClickListener;

class PaymentEmailListener extends TapClickListener
{

    final SupportScreen screen;

    PaymentEmailListener(SupportScreen supportScreen) {
        screen = supportScreen;
    }

    @Override
    public void onClick(InputEvent event) {
        // Without a server listener the tap is ignored.
        if(screen.game.getServerListener() != null)
            screen.game.getServerListener().sendSupportEmail(String.valueOf(screen.game.getPlayerState().getId()),
                    SupportLinkStats.getLink(SupportLinkKey.PAYMENT_EMAIL_SUBJECT),
                    SupportLinkStats.getLink(SupportLinkKey.PAYMENT_EMAIL_ADDRESS),
                    screen.game.getPlayerState().getLanguage().getCode());
    }
}
