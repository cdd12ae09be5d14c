/*
 * Opens a SocialLoginDialog tied to the account dialog when the lost-account button is tapped.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class OpenLinkHelpListener extends TapClickListener {
    final AccountLinkDialog dialog;

    OpenLinkHelpListener(AccountLinkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(InputEvent event) {
        new SocialLoginDialog(this.dialog).show(true);
    }
}
