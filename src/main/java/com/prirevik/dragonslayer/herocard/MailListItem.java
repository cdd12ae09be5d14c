/*
 * Builds one mailbox row as a Stack of three layers: a tappable list panel at the bottom, a dim
 * overlay image, and an icon-and-title row on top. setMail fills in the icon, title and date, and
 * highlight raises the overlay's alpha and swaps the title color. Both of these change the shared
 * dimColor and titleFont objects, not per-call copies. init must create background before
 * buildList, which sets its color, and must run buildList before buildRow, which sizes the icon
 * from the list's preferred height.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.PlayerProfile3;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.CommonColors;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundPanel;

import java.util.Date;

public class MailListItem extends Stack {

    protected BackgroundPanel list;
    protected Image icon;
    protected Table infoTable;
    protected Label titleLabel;
    protected Label dateLabel;
    protected Image background;
    protected PlayerProfile3 mail;
    protected SmoothLabelStyle titleFont;
    protected SmoothLabelStyle dateFont;
    protected Color highlightColor;
    protected Color dimColor;

    protected AtlasSkin context;

    public MailListItem(AtlasSkin context) {
	this.titleFont = new SmoothLabelStyle("Swanse", 16, "white",
		FontStyle.NORMAL, AppHolder.app.getFontProvider());
	this.dateFont = new SmoothLabelStyle("Swanse", 12, "orange",
		FontStyle.NORMAL, AppHolder.app.getFontProvider());
	// Built from a packed RGBA8888 int and used as the title color once the row is highlighted.
	this.highlightColor = new Color(0x5E5E5EFF);
	// Its alpha is changed in place, first to 0 by buildList and then to 0.7 by highlight.
	this.dimColor = CommonColors.getBlack();

	this.context = context;
	// Runs after context is assigned, because init loads drawables from it.
	init();
    }

    private void init() {
	icon = new Image();
	background = new BackgroundImage(
		context.getDrawable("common/generic_bg"));

	Stack panel = new Stack();
	// Fills the whole item, so every layer stretches to the row's size.
	panel.setFillParent(true);
	panel.add(buildList());
	panel.add(background);
	panel.add(buildRow());

	add(panel);
    }

    private Table buildList() {
	list = new MailListPanel(this,
		context.getDrawable("base/list_panel_smalll"));

	Table ret = new Table();

	// Overlay starts fully transparent
	dimColor.a = 0f;
	background.setColor(dimColor);

	// A change on the panel opens the mail's detail dialog through MailSelectListener.
	list.addListener(new MailSelectListener(this));
	ret.add(list).expandX().fillX()
		.padLeft(UiUtils.scaleDp(5))
		.padRight(UiUtils.scaleDp(5));
	return ret;
    }

    /**
     * Called when a row is selected and when setMail sees an opened mail; no method here sets the
     * alpha back to 0.
     */
    final void highlight() {
	// Dim the row and recolor its title
	dimColor.a = 0.7f;
	titleFont.fontColor = highlightColor;
	background.setColor(dimColor);
    }

    private Stack buildTitle() {
	Stack ret = new Stack();
	infoTable = new Table();
	titleLabel = UiFactory.createWrappedStyledLabel("", titleFont, 8);
	dateLabel = new StyledLabel("", dateFont,
		AppHolder.app.getFontProvider());

	// The title sits at the top left and takes the spare width, and the date sits at the bottom
	// right.
	infoTable.add(titleLabel).expand().fillX().left().top()
		.padLeft(UiUtils.scaleDp(2));
	infoTable.add(dateLabel).expandY().padRight(UiUtils.scaleDp(4))
		.padLeft(UiUtils.scaleDp(2)).padRight(UiUtils.scaleDp(5))
		.right().bottom();

	// MailTitleTable keeps the title background at least 20 scaled dp tall.
	Table background = new MailTitleTable(this);
	background.add(new BackgroundImage(context
		.getDrawable("base/title_bg_small"))).expand().fill();

	ret.add(background);
	ret.add(infoTable);
	return ret;
    }

    private Table buildRow() {
	Table ret = new MailHeaderTable(this);

	// The icon is a square 1.45 times the panel's preferred height. For example, if scaleDp(55) is
	// 55, the height is 52.25 and the icon about 75.8.
	ret.add(icon).size(list.getPrefHeight() * 1.45f).left();
	ret.add(buildTitle()).expandX().fillX().left()
		.padRight(UiUtils.scaleDp(8));
	return ret;
    }

    /**
     * A repeated call with the same mail does nothing. A null mail is only skipped if the field is
     * already null, and otherwise fails on getScope.
     */
    public void setMail(PlayerProfile3 mail) {
	if (this.mail != mail) {
	    this.mail = mail;
	    // The icon is chosen from the mail's scope through UiUtils.getMailIcon.
	    icon.setDrawable(context.getDrawable(UiUtils.getMailIcon(mail
		    .getScope())));
	    titleLabel.setText(mail.getTitle());
	    // getSentTime is passed to Date as epoch milliseconds and then formatted with the mail
	    // date pattern.
	    dateLabel.setText(TextKeys.mailDateFormat.format(new Date(mail
		    .getSentTime())));
	    // A row is highlighted only when its mail is opened; it is never unhighlighted here.
	    if (mail.isOpened()) {
		highlight();
	    }
	}
    }

    @Override
    public float getMinWidth() {
	// The row never lays out narrower than UiUtils.widthPercent(75).
	return Math.max(super.getMinWidth(), UiUtils.widthPercent(75));
    }
}
