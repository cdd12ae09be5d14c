/*
 * Opens a two-button confirmation when the leave-guild button on GuildSummaryScreen is tapped.
 * Button 1 cancels and button 2 confirms, and DisbandConfirmCallback handles the outcome.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog2.TwoButtonDialog;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * Input adapter for the disband dialog button.
 */
class DisbandGuildListener extends TapClickListener {

    final GuildSummaryScreen owner;

    DisbandGuildListener(GuildSummaryScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        // Nothing is sent here; the LeaveGuild request waits for the dialog's callback.
        new TwoButtonDialog()
        .setMessage(TextKeys.leaveGuildConfirmation)
        .setButton1Text(TextKeys.cancel)
        .setButton2Text(TextKeys.leaveGuild)
        .setCallback(new DisbandConfirmCallback(this))
        .show();
    }
}
