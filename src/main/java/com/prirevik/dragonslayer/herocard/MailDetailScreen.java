/*
 * Account-management dialog for one AccountEntry: it shows the avatar, name, team level and id, a
 * switch button or a status label, and one row per linkable sign-in service. blockInput builds the
 * whole body from mail and mail.links, and unblockInput clears backgroundContent and builds it
 * again. MailRefreshTask and applyAction refresh the view through that rebuild. The three link
 * flags are recomputed at the start of each build and then read by the row builders to pick button
 * text, color and label text. Link and switch taps are handled by separate listener classes that
 * hold this screen.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.AccountEntry;
import com.prirevik.dragonslayer.arena.AuthType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.PlayerListRow;

public class MailDetailScreen extends DialogWindow {

    private HeroCard avatarImage;
    private Label subjectLabel;
    private Label rewardLabel;
    private Label senderLabel;
    private Container<Actor> actionContainer;
    private TextButton actionButton;
    private Label claimedLabel;

    /**
     * Link state per service, recomputed in blockInput before any row is built. True shows the
     * linked name with a red disconnect button; false shows a recovery prompt with a blue connect
     * button.
     */
    boolean facebookSent = false;
    boolean googlePlusSent = false;
    boolean gameCenterSent = false;
    /**
     * Runs MailRefreshTask, which refreshes callback when it is set and then rebuilds this screen.
     */
    Runnable refreshTask;

    /**
     * May be null; MailDeleteListener and MailRefreshTask check it before use.
     */
    AccountLinkDialog callback;
    AccountEntry mail;

    public MailDetailScreen(AccountEntry mail, AccountLinkDialog callback) {
	super(TextKeys.manageAccountTitle.toString());

	this.refreshTask = new MailRefreshTask(this);
	this.callback = callback;
	this.mail = mail;

	// The body is built only after mail is assigned, because every label and row reads it.
	blockInput();
    }

    private void blockInput() {
	// An unlinked account gets the risk notice on an orange background and is never offered the
	// switch button.
	boolean unlinked = PlayerListRow.isBlank(mail.links);
	facebookSent = mail.links.facebookId > 0;
	// Google Plus and Game Center count as linked when their id string is non-empty, and Facebook
	// when its numeric id is positive.
	googlePlusSent = mail.links.googlePlusId.length() > 0;
	gameCenterSent = mail.links.gameCenterId.length() > 0;

	avatarImage = new HeroCard(assets);
	avatarImage.setFaction(mail.account.avatar);

	subjectLabel = new StyledLabel(mail.account.name, new SmoothLabelStyle("Swanse",
		24, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()),
		AppHolder.app.getFontProvider());
	// Long names are cut with an ellipsis instead of widening the panel.
	subjectLabel.setEllipsis(true);

	rewardLabel = new StyledLabel(TextKeys.teamLevel + ": "
		+ UiUtils.formatCount(mail.account.level.intValue()),
		new SmoothLabelStyle("Swanse", 18, "white", FontStyle.SHADOW,
			AppHolder.app.getFontProvider()), AppHolder.app
			.getFontProvider());

	senderLabel = new StyledLabel(TextKeys.accountId + ": " + mail.account.userID,
		new SmoothLabelStyle("Swanse", 18, "white", FontStyle.SHADOW,
			AppHolder.app.getFontProvider()), AppHolder.app
			.getFontProvider());

	Label infoLabel = new StyledLabel(unlinked ? TextKeys.manageAccountInfoRisk
		: TextKeys.manageAccountInfo, new SmoothLabelStyle("Swanse",
		16, "white", FontStyle.SHADOW, AppHolder.app
			.getFontProvider()), AppHolder.app.getFontProvider());

	/* Orange background for the risk notice */
	if (unlinked) {
	    // Set only on the risk path, so the normal notice keeps its style's background.
	    infoLabel.getStyle().background = assets
		    .getDrawable("base/button_hero_orange");
	}

	infoLabel.setWrap(true);
	infoLabel.setAlignment(Align.center);

	/* Name, team level and account id */
	Table mailPanel = new Table();
	// The name spans both columns above the team level on the left and the account id on the
	// right.
	mailPanel.add(subjectLabel).colspan(2).expandX().fillX();
	mailPanel.row();
	mailPanel.add(rewardLabel).left();
	mailPanel.add(senderLabel).right().expand()
		.padLeft(UiUtils.scaleDp(10));

	Table content = new Table();
	// The avatar is a square as tall as the text panel's preferred height, so the two line up in
	// height.
	content.add(avatarImage).size(mailPanel.getPrefHeight());
	content.add(mailPanel).expandX().fillX();

	/* Switch account button, or a status label in its place */
	actionContainer = new Container<Actor>();
	// The button and the status label are both built on every pass, but only one of them is placed
	// in the container below.
	actionButton = UiFactory.createLabeledButton(assets,
		TextKeys.switchAccount, ButtonStyle.BLUE);
	actionButton.addListener(new MailDeleteListener(this));
	// Starts with the at-risk text; for the player's own account it is replaced with the
	// active-account text.
	claimedLabel = new StyledLabel(TextKeys.atRisk, new SmoothLabelStyle(
		"Swanse", 16, "white", FontStyle.SHADOW, AppHolder.app
			.getFontProvider()), AppHolder.app.getFontProvider());
	claimedLabel.getStyle().background = assets
		.getDrawable("base/button_alpha75_down");

	// The own account is checked first, so if the player's own account is unlinked it shows as
	// active rather than at risk.
	if (AppHolder.app.getPlayerState().getId() == mail.account.userID) {
	    /* The current player's own account is only marked as active */
	    claimedLabel.setText(TextKeys.activeAccount);
	    actionContainer.setActor(claimedLabel);
	} else if (unlinked) {
	    /* Accounts at risk can't be switched to */
	    actionContainer.setActor(claimedLabel);
	} else {
	    actionContainer.setActor(actionButton);
	}

	/* Header, notice and one row per linkable service */
	Table subTable = new Table();
	subTable.add(content);
	subTable.add(actionContainer).expand().right();
	// These defaults are set after the first row's cells, so only later cells span both columns.
	subTable.defaults().colspan(2);
	subTable.row();
	subTable.add(infoLabel).expandX().fillX();
	subTable.row();
	// uniformY gives every service row the same height.
	subTable.add(buildFacebookRow(mail)).padTop(UiUtils.scaleDp(8))
		.expandX().fill().uniformY();
	// Non-iOS builds get Google Plus and email rows, and iOS gets a Game Center row instead; the
	// Facebook row appears on both.
	if (Gdx.app.getType() != ApplicationType.iOS) {
	    subTable.row();
	    subTable.add(buildGooglePlusRow(mail))
		    .padTop(UiUtils.scaleDp(8)).expandX().fill().uniformY();
	    subTable.row();
	    subTable.add(buildEmailRow(mail)).padTop(UiUtils.scaleDp(8))
		    .expandX().fill().uniformY();
	}
	if (Gdx.app.getType() == ApplicationType.iOS) {
	    subTable.row();
	    subTable.add(buildGameCenterRow(mail))
		    .padTop(UiUtils.scaleDp(8)).expandX().fill().uniformY();
	}
	ScrollPane scrollPane = new ScrollPane(subTable);
	// Horizontal scrolling is disabled, so the rows are laid out to the pane's width and only
	// scroll vertically.
	scrollPane.setScrollingDisabled(true, false);

	backgroundContent.add(scrollPane).expand().fill();
    }

    final void unblockInput() {
	// Clearing first stops a rebuild from adding a second scroll pane beside the first.
	backgroundContent.clear();
	blockInput();
    }

    /**
     * The email row shows only the icon and the stored address and has no link button.
     */
    private Stack buildEmailRow(AccountEntry entry) {
	Table fields = new Table();
	fields.pad(UiUtils.scaleDp(4)).padRight(UiUtils.scaleDp(8));
	fields.add(new Image(assets.getDrawable("base/email_icon")))
		.size(UiUtils.scaleDp(35)).padRight(UiUtils.scaleDp(4));
	fields.add(
		UiFactory.createLabel(entry.links.email, FontFace.Swanse_Shadow, 14,
			"white")).expandX().left();

	Stack result = new Stack();
	result.add(new BackgroundImage(assets
		.getDrawable("base/list_panel_smalll")));
	result.add(fields);
	return result;
    }

    private Stack buildFacebookRow(AccountEntry entry) {
	// Button text and color follow facebookSent as set by the most recent build.
	TextButton linkButton = UiFactory.createLabeledButtonSized(assets,
		facebookSent ? TextKeys.disconnect : TextKeys.connect, 20,
		facebookSent ? ButtonStyle.RED : ButtonStyle.BLUE);
	linkButton.addListener(new LinkFacebookListener(this, entry));

	Table fields = new Table();
	fields.pad(UiUtils.scaleDp(4)).padRight(UiUtils.scaleDp(8));
	fields.add(new Image(assets.getDrawable("base/facebook_icon")))
		.size(UiUtils.scaleDp(35)).padRight(UiUtils.scaleDp(4));
	// Shows the linked account name when linked, otherwise the recovery prompt.
	fields.add(new StyledLabel(facebookSent ? entry.links.facebookName
		: TextKeys.accountRecoveryFacebook, new SmoothLabelStyle(
		"Swanse", 16, "white", FontStyle.SHADOW, AppHolder.app
			.getFontProvider()), AppHolder.app.getFontProvider()));
	fields.add(linkButton).expandX().right().padLeft(UiUtils.scaleDp(8));

	Stack result = new Stack();
	result.add(new BackgroundImage(assets
		.getDrawable("base/list_panel_smalll")));
	result.add(fields);
	return result;
    }

    private Stack buildGooglePlusRow(AccountEntry entry) {
	TextButton linkButton = UiFactory.createLabeledButtonSized(assets,
		googlePlusSent ? TextKeys.disconnect : TextKeys.connect, 20,
		googlePlusSent ? ButtonStyle.RED : ButtonStyle.BLUE);
	linkButton.addListener(new LinkGooglePlusListener(this, entry));

	// The Stack is created early here, but its layers are still added in the same order as in the
	// other rows: background first, then fields.
	Stack result = new Stack();

	Table fields = new Table();
	fields.pad(UiUtils.scaleDp(4)).padRight(UiUtils.scaleDp(8));
	fields.add(new Image(assets.getDrawable("base/google_plus_icon")))
		.size(UiUtils.scaleDp(35)).padRight(UiUtils.scaleDp(4));
	fields.add(new StyledLabel(googlePlusSent ? entry.links.googlePlusName
		: TextKeys.accountRecoveryGoogle, new SmoothLabelStyle(
		"Klepto", 16, "white", FontStyle.SHADOW, AppHolder.app
			.getFontProvider()), AppHolder.app.getFontProvider()));
	fields.add(linkButton).expandX().right().padLeft(UiUtils.scaleDp(8));
	result.add(new BackgroundImage(assets
		.getDrawable("base/list_panel_smalll")));
	result.add(fields);
	return result;
    }

    private Stack buildGameCenterRow(AccountEntry entry) {
	TextButton linkButton = UiFactory.createLabeledButtonSized(assets,
		gameCenterSent ? TextKeys.disconnect : TextKeys.connect, 20,
		gameCenterSent ? ButtonStyle.RED : ButtonStyle.BLUE);
	linkButton.addListener(new LinkGameCenterListener(this, entry));

	Table fields = new Table();
	fields.pad(UiUtils.scaleDp(4)).padRight(UiUtils.scaleDp(8));
	fields.add(new Image(assets.getDrawable("base/gamecenter_icon")))
		.size(UiUtils.scaleDp(35)).padRight(UiUtils.scaleDp(4));
	fields.add(new StyledLabel(gameCenterSent ? entry.links.gameCenterName
		: TextKeys.accountRecoveryGamecenter, new SmoothLabelStyle(
		"Swanse", 16, "white", FontStyle.SHADOW, AppHolder.app
			.getFontProvider()), AppHolder.app.getFontProvider()));
	fields.add(linkButton).expandX().right().padLeft(UiUtils.scaleDp(8));

	Stack result = new Stack();
	result.add(new BackgroundImage(assets
		.getDrawable("base/list_panel_smalll")));
	result.add(fields);
	return result;
    }

    /**
     * Clears the link of this type for userId through the app, then rebuilds the body so the flags
     * and rows are read again from mail.links.
     */
    void applyAction(long userId, AuthType type) {
	AppHolder.app.clearLinkedAuth(userId, type);
	unblockInput();
    }
}
