/*
 * Tap handler on the settings screen that builds and shows a fresh account link dialog on every
 * click.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.herocard.AccountLinkDialog;

class OpenCxDialogListener extends TapClickListener {
    final SettingsScreen screen;

    OpenCxDialogListener(SettingsScreen parent) {
        screen = parent;
    }

    @Override
    public void onClick(InputEvent event) {
        new AccountLinkDialog().show();
    }
}
