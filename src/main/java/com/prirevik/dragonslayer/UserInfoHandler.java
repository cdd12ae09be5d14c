/*
 * Offers account linking when the server reports an account other than the current player's. After
 * logging the response, it acts only for a positive user id that is neither the player's own id
 * nor in seenAccounts. For such an id it builds an ExistingUserInfos holding that account plus one
 * entry for this device. That data goes to an open AccountLinkDialog, or a new dialog is shown.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.common.util.CallerUtil;
import com.prirevik.dragonslayer.arena.AccountEntry;
import com.prirevik.dragonslayer.arena.AuthType;
import com.prirevik.dragonslayer.arena.ExistingUserInfos;
import com.prirevik.dragonslayer.herocard.AccountLinkDialog;
import com.prirevik.dragonslayer.herocard.AccountLinkState;
import com.prirevik.net.core.Connection;
import com.prirevik.net.core.MessageListener;

import java.util.Iterator;

class UserInfoHandler implements MessageListener<AccountEntry> {
    final GameContext client;

    UserInfoHandler(GameContext context) {
        this.client = context;
    }

    @Override
    public void onMessage(Connection connection, AccountEntry message) {
        Gdx.app.log(CallerUtil.getCallerFileName(), "userInfoResponse: " + message);
        // Example: id 42 with player id 17 and 42 unseen opens the dialog; id 0, id 17 or an
        // already seen 42 does nothing.
        if(message.account.userID.longValue() > 0L && message.account.userID.longValue() != this.client.getPlayerState().getId() && !this.client.seenAccounts.contains(message.account.userID)) {
            ExistingUserInfos userInfos = new ExistingUserInfos();
            userInfos.type = 2;
            userInfos.accounts.add(message);
            AccountEntry deviceEntry = new AccountEntry();
            deviceEntry.authType = AuthType.DEVICE;
            deviceEntry.account.userID = Long.valueOf(this.client.getPlayerState().getId());
            deviceEntry.account.name = this.client.getPlayerState().getName();
            // The server account is added first and the device entry second, so the list always
            // holds exactly these two in that order.
            userInfos.accounts.add(deviceEntry);
            AccountLinkDialog dialog = null;
            // reuse an account link dialog that is already open on the current screen
            if(this.client.screenManager.getCurrentScreen() != null) {
                Iterator iterator = this.client.screenManager.getCurrentScreen().getWindows().iterator();

                while(iterator.hasNext()) {
                    Actor actor = (Actor)iterator.next();
                    // Keeps the last AccountLinkDialog found among the windows.
                    dialog = actor instanceof AccountLinkDialog?(AccountLinkDialog)actor:dialog;
                }
            }

            if(dialog != null) {
                dialog.setDataAndState(userInfos, AccountLinkState.SERVER_FOUND_ACCOUNT_LATE);
            } else {
                (new AccountLinkDialog(userInfos, AccountLinkState.SERVER_FOUND_ACCOUNT_LATE)).show();
            }
        }

    }
}
