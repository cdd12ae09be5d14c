/*
 * Handles a server message listing accounts already known for the player. While the context is
 * running, it picks an account-link state from the message flags. It then either refreshes an
 * AccountLinkDialog already open on the current screen or opens a new one. Before that point the
 * message is parked in the context's existingUsers field.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.dragonslayer.arena.ExistingUserInfos;
import com.prirevik.dragonslayer.herocard.AccountLinkDialog;
import com.prirevik.dragonslayer.herocard.AccountLinkState;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

import java.util.Iterator;

class AccountFoundHandler implements MessageListener<ExistingUserInfos> {
    final GameContext client;

    AccountFoundHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, ExistingUserInfos message) {
        if(this.client.running) {
            AccountLinkDialog dialog = null;
            if(this.client.screenManager.getCurrentScreen() != null) {
                Iterator iterator = this.client.screenManager.getCurrentScreen().getWindows().iterator();

                // Every window is scanned and the last AccountLinkDialog found is kept, so with
                // two such dialogs open the later one in the list receives the data.
                while(iterator.hasNext()) {
                    Actor actor = (Actor)iterator.next();
                    dialog = actor instanceof AccountLinkDialog?(AccountLinkDialog)actor:dialog;
                }
            }

            AccountLinkState state = AccountLinkState.SERVER_FOUND_ACCOUNT_LATE;
            if(message.userInitiated) {
                state = AccountLinkState.USER_INITATED;
            }

            // This check runs after userInitiated, so it wins: a message with both flags set ends
            // in SERVER_FOUND_ACCOUNT_ON_BOOT, and one with neither keeps
            // SERVER_FOUND_ACCOUNT_LATE.
            if(message.onBoot) {
                state = AccountLinkState.SERVER_FOUND_ACCOUNT_ON_BOOT;
            }

            if(dialog != null) {
                dialog.setDataAndState(message, state);
            } else {
                (new AccountLinkDialog(message, state)).show(true);
            }
        } else {
            // shown later, once account linking is ready
            this.client.existingUsers = message;
        }

    }
}
