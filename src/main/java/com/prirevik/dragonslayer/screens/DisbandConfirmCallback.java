/*
 * Receives the answer from the leave-guild confirmation dialog opened by DisbandGuildListener.
 * Only the second button, labelled leave guild there, pops the current screen and sends a
 * LeaveGuild request; any other result does nothing.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.LeaveGuild;
import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

class DisbandConfirmCallback implements ChoiceCallback {
    final DisbandGuildListener owner;

    DisbandConfirmCallback(DisbandGuildListener owner) {
        this.owner = owner;
    }

    @Override
    public void onChoice(DialogResult choice) {
        if (choice == DialogResult.BUTTON_2) {
            AppHolder.app.getScreenManager().popScreen();

            LeaveGuild req = new LeaveGuild();

            AppHolder.app.getServerConnection().send(req);
        }
    }
}
