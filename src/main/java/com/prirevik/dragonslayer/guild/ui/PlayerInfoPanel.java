/*
 * Displays one guild's summary as a stacked widget: a background drawable under a row holding the
 * emblem, name, country, member count, level requirement, privacy type and a view button. The
 * constructor builds the layout once with placeholder text, and setInfo fills or refreshes every
 * label from a GuildInfo. setInfo must run before the view button is tapped, because
 * ProfileClickListener reads the stored info to find the guild to open.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.dragonslayer.arena.Charm;
import com.prirevik.dragonslayer.arena.GuildInfo;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class PlayerInfoPanel extends Stack {
	/**
	 * Last guild passed to setInfo, null until then; package-visible so ProfileClickListener can
	 * read its guild ID.
	 */
	GuildInfo info;
	private EmblemWidget emblem;
	private Label nameLabel;
	private Label memberCountLabel;
	private Label levelLabel;
	private Label privacyLabel;
	private Label countryLabel;
	private CountryFlag countryFlag;

	public PlayerInfoPanel(AtlasSkin skin) {
		// Starts with a fixed charm so the widget has something to draw before setInfo replaces
		// it.
		this.emblem = new EmblemWidget(skin, Charm.AGGRAVATED_ASSAULT);

		// Each label starts with a single space as placeholder; levelLabel's preferred height,
		// measured with that placeholder during construction, later sizes the level icon in
		// right2.
		this.nameLabel = UiFactory.createLabel(" ", FontFace.Klepto_Shadow, 24, "white");
		this.memberCountLabel = UiFactory.createLabel(" ", FontFace.Klepto_Shadow, 18, "white");
		this.levelLabel = UiFactory.createLabel(" ", FontFace.Klepto_Shadow, 18, "soft_blue");
		this.privacyLabel = UiFactory.createLabel(" ", FontFace.Klepto_Shadow, 18, "white");
		this.countryLabel = UiFactory.createLabel(" ", FontFace.Klepto_Shadow, 18, "soft_orange");
		this.countryFlag = new CountryFlag(skin, false);

		// First column: the name spans all three cells, then flag, country code and member count
		// share the next row.
		Table right1 = new Table();
		right1.add(this.nameLabel).colspan(3).expandX().left();
		right1.row();
		right1.add(this.countryFlag).size(UiUtils.widthPercent(5.0F));
		right1.add(this.countryLabel).padRight(UiUtils.scaleDp(8.0f));
		right1.add(this.memberCountLabel).expandX().left();

		Table right2 = new Table();
		right2.add(UiFactory.createLabel(TextKeys.requires + ":", FontFace.Klepto_Shadow, 18, "white"));
		// The icon is square, sized once to the level label's current preferred height.
		right2.add(new Image(skin.getDrawable("base/team_level"))).size(this.levelLabel.getPrefHeight());
		right2.add(this.levelLabel);

		Table right3 = new Table();
		right3.add(UiFactory.createLabel(TextKeys.typeKind + ":", FontFace.Klepto_Shadow, 18, "white"));
		right3.add(this.privacyLabel);

		// Stacks the level requirement above the privacy type.
		Table right = new Table();
		right.add(right2).expandX().left();
		right.row();
		right.add(right3).expandX().left();

		Button profileButton = UiFactory.createLabeledButtonWithFont(skin, TextKeys.view, FontFace.Klepto_Shadow, 18, ButtonStyle.BLUE);
		profileButton.addListener(new ProfileClickListener(this));

		Drawable backgroundDrawable = skin.getDrawable("base/panel_player_info");
		Table horiz = new Table();
		horiz.padLeft(UiUtils.scaleDp(8.0F)).padRight(UiUtils.scaleDp(12.0F)).padTop(UiUtils.scaleDp(4.0F)).padBottom(UiUtils.scaleDp(4.0F));
		// The emblem's square side is the background's min height plus its top and bottom insets,
		// so it spans the panel's full height; the cell defaults set next only affect cells added
		// after this one.
		horiz.add(this.emblem).size(backgroundDrawable.getMinHeight() + backgroundDrawable.getTopHeight() + backgroundDrawable.getBottomHeight());
		horiz.defaults().padTop(backgroundDrawable.getTopHeight()).padBottom(backgroundDrawable.getBottomHeight());
		horiz.add(right1).expandX().left().padLeft(UiUtils.scaleDp(8.0F)).width(UiUtils.widthPercent(40.0F));
		horiz.add(right).expandX();
		horiz.add(profileButton);
		// Stack draws children in the order added, so the background goes first and the content
		// row sits over it.
		add(new BackgroundImage(backgroundDrawable));
		add(horiz);
	}

	public void setInfo(GuildInfo guildInfo) {
		this.info = guildInfo;

		this.nameLabel.setText(this.info.summary.name);
		this.emblem.setEmblem(this.info.summary.charm);
		this.levelLabel.setText(UiUtils.formatCount(this.info.level));
		// customFraction formats memberCount against a fixed 50 with the colour name soft_blue,
		// for example 12 and 50.
		this.memberCountLabel.setText(TextKeys.customFraction.format(this.info.memberCount, 50, "soft_blue"));
		this.countryFlag.setCountryByCode(this.info.country);
		// The same country code is shown as raw text and used above to pick the flag.
		this.countryLabel.setText(this.info.country);
		this.privacyLabel.setText(UiUtils.getGuildPrivacyLabel(this.info.privacy));

		// The colour is set on the label's style object; a privacy value not listed here keeps
		// whatever colour was set before.
		switch (this.info.privacy) {
		case APPLICATION_ONLY:
			this.privacyLabel.getStyle().fontColor = Colors.get("yellow");
			break;
		case PRIVATE:
			this.privacyLabel.getStyle().fontColor = Colors.get("red");
			break;
		case OPEN:
			this.privacyLabel.getStyle().fontColor = Colors.get("bright_green");
			break;
		}
	}
}
