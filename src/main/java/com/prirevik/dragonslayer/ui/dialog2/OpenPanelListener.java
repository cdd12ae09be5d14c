/*
 * Tap handler for SupportScreen's account-recovery button: it closes the support screen before
 * creating and showing a new AccountLinkDialog.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.herocard.AccountLinkDialog;

class OpenPanelListener extends TapClickListener
{

    final SupportScreen screen;

    OpenPanelListener(SupportScreen supportScreen) {
        screen = supportScreen;
    }

    @Override
    public void onClick(InputEvent event) {
        screen.close();
        AccountLinkDialog dialog = new AccountLinkDialog();
        dialog.show();
    }
}
