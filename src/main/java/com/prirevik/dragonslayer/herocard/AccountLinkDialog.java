/*
 * Shows the player's accounts as rows, followed by a button that buys or claims a new account and
 * a button that opens lost-account help. Data comes from the two-argument constructor or from the
 * server request sent by blockInput. That reply passes through UserFetchCallback and
 * UserAssignRunnable into unblockInput, which rebuilds the rows. The state field picks a
 * found-account notice and decides whether closing quits the app.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ExistingUserInfos;
import com.prirevik.dragonslayer.arena.GetExistingUsers;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.profile.ProfileProvider;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.PlayerListRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the accounts found for this player and offers to create a new account or find a lost one.
 */
public class AccountLinkDialog extends DialogWindow {

    private Table buttonTable;

    /**
     * Null until a reply arrives or the data constructor sets it; null data gives no rows and a
     * cost of 100.
     */
    ExistingUserInfos data;

    /**
     * Read by unblockInput to pick a notice, and by close and dismiss to decide whether to quit
     * the app.
     */
    AccountLinkState state = AccountLinkState.USER_INITATED;

    /**
     * Field initializers run before the constructor body, so data is still null here and the label
     * starts at costFor(null), which is 100; unblockInput rewrites it later.
     */
    private Label costLabel = UiFactory.createLabel(
            UiUtils.formatCount(costFor(this.data)),
            FontFace.Klepto_Shadow, 14,
            "white");

    public AccountLinkDialog() {
        this(true);
    }

    /**
     * With fetch true the account request is sent at once; with false nothing is requested, and
     * the list stays empty until data is set.
     */
    public AccountLinkDialog(boolean fetch) {
        super(TextKeys.manageAccountsTitle.toString());

        Button newButton = UiFactory.createButton(assets, ButtonStyle.BLUE);
        newButton.add(UiFactory.createLabel(TextKeys.newAccount, FontFace.Klepto_Shadow, 20, "white")).colspan(2);
        newButton.row();
        // The icon is sized to the cost label's height so both share the row under the title
        // label, which spans both columns.
        newButton.add(new Image(assets.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.DIAMONDS)))).size(costLabel.getPrefHeight()).right();
        newButton.add(costLabel).left().padLeft(UiUtils.scaleDp(2.0F));
        newButton.addListener(new AccountLinkConfirmListener(this));

        Button lostButton = UiFactory.createButton(assets, ButtonStyle.ORANGE);
        lostButton.pad(UiUtils.scaleDp(8.0F));
        lostButton.add(UiFactory.createLabel(TextKeys.lostAccount, FontFace.Klepto_Shadow, 16, "white"));
        lostButton.row();
        lostButton.add(UiFactory.createLabel(TextKeys.helpFindAccount, FontFace.Klepto_Shadow, 12, "white"));
        lostButton.addListener(new OpenLinkHelpListener(this));

        this.buttonTable = new Table();
        this.buttonTable.padTop(UiUtils.scaleDp(10.0F));

        this.buttonTable.add(newButton).uniform().fill().padRight(UiUtils.scaleDp(16.0F));
        this.buttonTable.add(lostButton).uniform().fill().padLeft(UiUtils.scaleDp(16.0F));
        this.buttonTable.row();
        this.buttonTable.add().height(UiUtils.scaleDp(30.0F));

        Table pendingTable = new Table();
        pendingTable.add().height(UiUtils.scaleDp(30.0F));

        if (fetch) {
            this.blockInput();
        }

    }

    /**
     * Passing false skips the server request, so the given data is shown at once instead.
     */
    public AccountLinkDialog(ExistingUserInfos data, AccountLinkState state) {
        this(false);
        this.state = state;
        this.data = data;
        this.unblockInput();
    }

    /**
     * Refills the scroll content with one row per account at 80% width, then the button table.
     * With null data the content stays empty, but the cost and the notice are still updated.
     */
    final void unblockInput() {
        this.scrollContent.clearChildren();
        if (this.data != null) {
            for (int i = 0; i < this.data.accounts.size(); i++) {
                PlayerListRow row = new PlayerListRow(this.assets, this);
                row.setEntry(this.data.accounts.get(i));
                this.scrollContent.add(row).width(UiUtils.widthPercent(80.0F)).expandX().fillX();
                this.scrollContent.row();
            }
            this.scrollContent.add(this.buttonTable);
        }

        if (this.costLabel != null) {
            this.costLabel.setText(UiUtils.formatCount(this.costFor(this.data)));
        }

        // Notices go through postRunnable, so they open on a later pass of the application loop
        // rather than inside this call; every call in these states queues another notice.
        switch (this.state) {
            case SERVER_FOUND_ACCOUNT_LATE: {
                Gdx.app.postRunnable(new ShowAccountFoundLateRunnable(this));
                break;
            }
            case SERVER_FOUND_ACCOUNT_ON_BOOT: {
                Gdx.app.postRunnable(new ShowAccountFoundOnBootRunnable(this));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Free only when data exists and marks the new account free; null data or freeNewAccount false
     * costs 100 diamonds.
     */
    int costFor(ExistingUserInfos userInfos) {
        return userInfos != null && userInfos.freeNewAccount.booleanValue() ? 0 : 100;
    }

    /**
     * Uses the same test as costFor: a paid account is bought on the server and the restart waits
     * for LoginReloadCallback, while a free one restarts at once.
     */
    final void startLink() {
        if (this.data == null || !this.data.freeNewAccount.booleanValue()) {
            ServerRequests.buyNewAccount(new LoginReloadCallback(this));
        } else {
            AppHolder.app.restart();
            this.dismiss(false);
        }
    }

    /**
     * Sends a GetExistingUsers request carrying the known emails and profile ids;
     * UserFetchCallback handles the reply.
     */
    public void blockInput() {
        GameContext game = AppHolder.app;
        GetExistingUsers request = new GetExistingUsers();
        request.addListener(ExistingUserInfos.class, new UserFetchCallback(this, request));
        if (game.getServerListener() != null) {
            List<String> emails = game.getServerListener().getEmails();
            if (emails != null) {
                request.emails = emails;
            }
        }
        request.privateLoginInfo.loginId = GameContext.toStringOrNull((Object) game.getClientConfig().getAccountEmail());
        // The login id is added after any emails set above.
        request.emails = new ArrayList(request.emails);
        request.emails.add(request.privateLoginInfo.loginId);
        ProfileProvider profileProvider = game.getProfileProvider();
        if (profileProvider != null) {
            if (profileProvider.getRemoteProfile() != null) {
                try {
                    // An id that does not parse as a long leaves remoteUserId unchanged, and the
                    // request is still sent.
                    request.privateLoginInfo.remoteUserId = Long.parseLong(profileProvider.getRemoteProfile().getUserId());
                } catch (NumberFormatException e) {
                    // the id is not numeric
                }

            }
            if (profileProvider.getCachedProfile() != null) {
                request.privateLoginInfo.cachedUserId = GameContext.toStringOrNull((Object) profileProvider.getCachedProfile().getUserId());
            }
            if (profileProvider.getDefaultProfile() != null) {
                request.privateLoginInfo.defaultUserId = GameContext.toStringOrNull((Object) profileProvider.getDefaultProfile().getUserId());
            }
            if (profileProvider.getLocalProfile() != null) {
                request.privateLoginInfo.localUserId = GameContext.toStringOrNull((Object) profileProvider.getLocalProfile().getUserId());
            }
        }
        game.getServerConnection().send(request);
    }

    public void setData(ExistingUserInfos userInfos) {
        this.setDataAndState(userInfos, this.state);
    }

    public void setDataAndState(ExistingUserInfos userInfos, AccountLinkState state) {
        this.state = state;
        this.data = userInfos;
        this.unblockInput();
    }

    /**
     * dismiss(false) calls super.close directly, so the app does not quit even in the boot state;
     * only dismiss(true) in that state quits.
     */
    public void dismiss(boolean exit) {
        if (exit && this.state == AccountLinkState.SERVER_FOUND_ACCOUNT_ON_BOOT) {
            Gdx.app.exit();
        } else {
            super.close();
        }
    }

    @Override
    public void close() {
        if (this.state == AccountLinkState.SERVER_FOUND_ACCOUNT_ON_BOOT) {
            Gdx.app.exit();
        } else {
            super.close();
        }
    }

}
