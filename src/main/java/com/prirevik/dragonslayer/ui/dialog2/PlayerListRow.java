/*
 * Builds one row of an account list: a portrait, VIP and level boxes, the name with a marker for
 * the current player, an action button and linked-account icons. The constructor lays the widgets
 * out once, and setEntry fills them in from an AccountEntry and can be called again to reuse the
 * row. The button's listener reads the row's entry field at click time. The background is a free
 * actor, not a table cell, so layout() stretches it over the whole row on every pass.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.AccountEntry;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.herocard.AccountLinkDialog;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.arena.PrivateUserInfo;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.UiFactory;

public class PlayerListRow extends Table {

	private AtlasSkin skin;
	private Image background;

	private HeroCard portrait;
	private Label nameLabel;

	private StyledLabel levelLabel;
	private StyledLabel vipLabel;
	private Label userIdLabel;
	private Label selfLabel;
	
	private Table	iconTable;

    private TextButton actionButton;
    
    /**
     * Last entry passed to setEntry, read by the action button's listener; it stays null until
     * setEntry runs.
     */
    AccountEntry entry;
    
    public PlayerListRow(AtlasSkin skin, AccountLinkDialog context) {
        this.skin = skin;

        // Added with addActor rather than add, so it takes no cell and draws behind the cells
        // added later; layout() gives it its size.
        background = new BackgroundImage(skin.getDrawable("base/list_panel_smalll"));
        addActor(background);

        // lots of padding
        pad(UiUtils.scaleDp(8)).padRight(UiUtils.scaleDp(8));

        portrait = new HeroCard(skin);

        nameLabel = new StyledLabel(" ", new SmoothLabelStyle("Swanse", 24, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        nameLabel.setEllipsis(true);

        levelLabel = new StyledLabel(" ", new SmoothLabelStyle("Swanse", 18, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        vipLabel = new StyledLabel(" ", new SmoothLabelStyle("Swanse", 18, "vip", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        
        userIdLabel = new StyledLabel(" ", new SmoothLabelStyle("Swanse", 18, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        selfLabel = new StyledLabel(" ", new SmoothLabelStyle("Swanse", 22, "soft_orange", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());

        actionButton = UiFactory.createLabeledButtonSized(skin, " ", 16, ButtonStyle.BLUE);
        // The listener gets this row rather than an entry, so a click always acts on whatever
        // entry the row holds at that moment.
        actionButton.addListener(new ProfileOpenListener(this, context));

        Table metaTable = new Table();
        // uniform() gives the VIP and level boxes the same size, and expandY spreads them over the
        // column's height.
        metaTable.add(createRow(new StyledLabel(TextKeys.vip, new SmoothLabelStyle("Swanse", 18, "vip", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider()), vipLabel)).expandY().uniform();
        metaTable.row().padTop(UiUtils.scaleDp(5));
        metaTable.add(createRow(new StyledLabel(TextKeys.lvlUc, new SmoothLabelStyle("Swanse", 18, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider()), levelLabel)).expandY().uniform();

        Table nameTable = new Table();
        nameTable.add(nameLabel).expand().fillX().top();

        Table userTable = new Table();
        userTable.add(selfLabel).expand().fillX().center().padTop(UiUtils.heightPercent(5));

        Stack nameStack = new Stack();
        nameStack.add(UiFactory.createColoredBox(skin, Color.BLACK.r, Color.BLACK.g, Color.BLACK.b, 0.5f, true));
        nameStack.add(nameTable);

        Table stackTable = new Table();
        stackTable.add(nameStack).expand().fill();
        stackTable.row();
        stackTable.add(userTable);

        Table callbackTable = new Table();
        callbackTable.add(actionButton).padBottom(UiUtils.scaleDp(4)).expandY();
        callbackTable.row();
        // This must come after actionButton is created, because createIconsRow reads the button's
        // width. It also creates iconTable, which setEntry needs later.
        callbackTable.add(createIconsRow()).expandY();
        
        levelLabel.setAlignment(Align.center);
        vipLabel.setAlignment(Align.center);
        nameLabel.setAlignment(Align.center);
        selfLabel.setAlignment(Align.center);
        
        // metaTable is fully built by now, so its preferred height is known; the portrait is a
        // square 1.5 times that height, e.g. 60 px of stats gives a 90 px portrait.
        add(portrait).size(metaTable.getPrefHeight() * 1.5f);
        add(metaTable).expandY().fillY().top().padLeft(UiUtils.scaleDp(4));
        add(stackTable).expand().fillX().top().padLeft(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(10)).padTop(UiUtils.scaleDp(5));
        add(callbackTable).padRight(UiUtils.scaleDp(4)).top().expandY().fillY();
    }

    @Override
    public void layout() {
        super.layout();
        // Runs after the cells are placed and stretches the background, which has no cell, to the
        // row's current width and height.
        background.setBounds(0, 0, getWidth(), getHeight());
    }

    private Stack createRow(StyledLabel label, StyledLabel value) {
        Table statRow = new Table();
        statRow.pad(UiUtils.scaleDp(3));
        // Fixed widths of 20 dp for the caption and 25 dp for the value keep the two stat boxes
        // lined up in columns.
        statRow.add(label).width(UiUtils.scaleDp(20)).padRight(UiUtils.scaleDp(4));
        statRow.add(value).width(UiUtils.scaleDp(25)).right();

        Stack stack = new Stack();
        stack.add(UiFactory.createColoredBox(skin, Color.BLACK.r, Color.BLACK.g, Color.BLACK.b, 0.5f, true));
        stack.add(statRow);

        return stack;
    }

    /**
     * Can be called again on the same row; every label, the icons and the button style are
     * overwritten, so nothing from a previous entry is left.
     */
    public void setEntry(AccountEntry entry) {
    	this.entry = entry;
        portrait.setFaction(entry.account.avatar);
        nameLabel.setText(entry.account.name);
        levelLabel.setText(UiUtils.formatCount(entry.account.level));
        vipLabel.setText(UiUtils.formatCount(entry.account.vipLevel));
        userIdLabel.setText(TextKeys.userId + ": " + entry.account.userID);
        // The marker appears only when the entry's userID equals the local player's id; the else
        // branch sets empty text so a reused row drops a stale marker.
        if ( AppHolder.app.getPlayerState().getId() ==  entry.account.userID ) {
        	selfLabel.setText(TextKeys.you);
        } else {
        	selfLabel.setText("");
        }

        updateSocialIcons(entry.links);

        // An account with no linked identifier gets the orange at-risk button, and any other
        // account gets the blue manage button. The styles are set in both branches so a reused row
        // can change colour either way.
        if (isBlank(entry.links)) {
            actionButton.getStyle().up = skin.getDrawable(ButtonStyle.ORANGE.offPath);
            actionButton.getStyle().down = skin.getDrawable(ButtonStyle.ORANGE.onPath);
            actionButton.setText(TextKeys.atRisk.toString());
        } else {
            actionButton.getStyle().up = skin.getDrawable(ButtonStyle.BLUE.offPath);
            actionButton.getStyle().down = skin.getDrawable(ButtonStyle.BLUE.onPath);
            actionButton.setText(TextKeys.manage.toString());
        }
    }
    
    /** Populate social network icons */
    private void updateSocialIcons(PrivateUserInfo inv) {
        // Cleared first so repeated setEntry calls don't pile up icons. Only Facebook and Google+
        // get icons; the other identifiers checked by isBlank have none.
        iconTable.clearChildren();
    	if ( inv.facebookId != null && inv.facebookId > 0) {
            iconTable.add(new Image(skin.getDrawable("base/facebook_icon"))).size(UiUtils.scaleDp(15));
    	}
    	if ( inv.googlePlusId != null && inv.googlePlusId.length() > 0 ) {
            iconTable.add(new Image(skin.getDrawable("base/google_plus_icon"))).size(UiUtils.scaleDp(15));    		
    	}
    }
    
    private Stack createIconsRow() {
    	// Column for icons
        iconTable = new Table();
    	iconTable.defaults().space(UiUtils.scaleDp(2));
    	// header table
        Table headerTable = new Table();
        headerTable.left().pad(UiUtils.scaleDp(3));
    	headerTable.add(new StyledLabel(TextKeys.linkedAccounts, new SmoothLabelStyle("Swanse", 10, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider())).left().padRight(UiUtils.scaleDp(2));
    	headerTable.add(iconTable).left().expandX().fillX().padRight(UiUtils.scaleDp(2)).width(UiUtils.scaleDp(30));
    	Table backTable = new Table();
    	backTable.left().pad(UiUtils.scaleDp(3));
        // The width is taken from actionButton when this runs in the constructor, before any
        // layout has happened.
        backTable.add(headerTable).width(actionButton.getWidth() + UiUtils.scaleDp(5));
        
        Stack stack = new Stack();
        stack.add(UiFactory.createColoredBox(skin, Color.BLACK.r, Color.BLACK.g, Color.BLACK.b, 0.5f, true));
        stack.add(	headerTable );

        return stack;
    }

    /**
     * True only when all five identifiers are absent. Strings count as absent when null or empty,
     * and facebookId when null or not positive; for example, facebookId 0 with every string null
     * returns true.
     */
    public static boolean isBlank(PrivateUserInfo inv) {
        return (inv.email == null || inv.email.length() <= 0) &&
               (inv.facebookId == null || inv.facebookId <= 0) &&
               (inv.gameCenterId == null || inv.gameCenterId.length() <= 0) &&
               (inv.gameCircleId == null || inv.gameCircleId.length() <= 0) &&
               (inv.googlePlusId == null || inv.googlePlusId.length() <= 0);
    }    
}
