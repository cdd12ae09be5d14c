/*
 * Builds a stacked panel for one arena entry: portrait, name, rank, guild title, team level and a
 * score, drawn over a backdrop whose preferred size follows the content table. The constructor
 * only creates the widgets with placeholder text, so updateStats must be called to fill them for a
 * chosen ranking type. The selected flag is fixed at construction. It picks the background region,
 * the portrait size, whether a dark strip is drawn behind the top section, and which label styles
 * updateStats applies.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.arena.ArenaUnit;
import com.prirevik.dragonslayer.arena.RankingType;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * Panel to be used to show player information like name, level, rank, stars
 */
public class PlayerInfoPanel extends Stack {

	/**
	 * Package-visible so that PlayerInfoBackdrop can take its preferred size from it.
	 */
	Table content;
	private boolean selected;
	private AtlasSkin assets;
	private Table backdrop;
	private Label titleLabel;
	private HeroCard portrait;
	private StyledLabel nameLabel;
	private StyledLabel levelLabel;
	private StyledLabel powerLabel;
	private StyledLabel starsLabel;

	/**
	 * Each style is built once per panel, and updateStats swaps between them according to
	 * selected.
	 */
	private SmoothLabelStyle createOverlay = new SmoothLabelStyle("Klepto", 28, "bright_green", FontStyle.SHADOW, AppHolder.app.getFontProvider());
	private SmoothLabelStyle kleptoLargeWhiteFont = new SmoothLabelStyle("Klepto", 28, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
	private SmoothLabelStyle kleptoSmallGreenFont = new SmoothLabelStyle("Klepto", 16, "bright_green", FontStyle.SHADOW, AppHolder.app.getFontProvider());
	private SmoothLabelStyle kleptoMediumWhiteFont = new SmoothLabelStyle("Klepto", 18, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
	private SmoothLabelStyle kleptoYellowFont = new SmoothLabelStyle("Klepto", 20, "yellow", FontStyle.SHADOW, AppHolder.app.getFontProvider());
	private SmoothLabelStyle swanseBlueFont = new SmoothLabelStyle("Swanse", 28, "soft_blue", FontStyle.SHADOW, AppHolder.app.getFontProvider());
	private SmoothLabelStyle swanseYellowFont = new SmoothLabelStyle("Swanse", 30, "yellow", FontStyle.SHADOW, AppHolder.app.getFontProvider());

	public PlayerInfoPanel(AtlasSkin assets, boolean selected) {
		this.assets = assets;
		this.selected = selected;

		content = new Table();
		content.pad(UiUtils.scaleDp(8));

		// Create background
		backdrop = new PlayerInfoBackdrop(this);
		// The selected entry gets its own background region.
		if (selected) {
			backdrop.setBackground(new ZeroMinSizeDrawable(assets.getRegion("base/panel_selected")));
		} else {
			backdrop.setBackground(new ZeroMinSizeDrawable(assets.getRegion("base/panel_player_info")));
		}

		// Create rank label
		powerLabel = new StyledLabel("", kleptoLargeWhiteFont, AppHolder.app.getFontProvider());
		powerLabel.setAlignment(Align.center);

		// Create score label
		starsLabel = new StyledLabel("", kleptoSmallGreenFont, AppHolder.app.getFontProvider());
		starsLabel.setAlignment(Align.center);

		// Create portrait
		portrait = new HeroCard(assets);

		// Create contents
		nameLabel = new StyledLabel(" ", kleptoMediumWhiteFont, AppHolder.app.getFontProvider());
		// The level label's preferred height sizes the level icon and the name label's height
		// offsets the dark strip. Both heights are read here, before updateStats sets real text,
		// so this placeholder text decides those sizes.
		levelLabel = new StyledLabel(" ", swanseBlueFont, AppHolder.app.getFontProvider());
		levelLabel.setAlignment(Align.center);

		// Reminder: changing these paddings means the name label is at a different height
		Table nameTable = new Table();
		nameTable.add(nameLabel).left().expandX().padTop(UiUtils.scaleDp(10)).padBottom(UiUtils.scaleDp(1));
		nameTable.row();
		nameTable.add(powerLabel).left().expandX().padTop(UiUtils.scaleDp(-2));

		// Center image for portrait
		Table portraitTable = new Table();
		if (selected) {
			portraitTable.add(portrait).size(UiUtils.scaleDp(75)).left().padLeft(UiUtils.scaleDp(5)).padTop(UiUtils.scaleDp(5));
		} else {
			portraitTable.add(portrait).size(UiUtils.scaleDp(70)).left().padLeft(UiUtils.scaleDp(5)).padTop(UiUtils.scaleDp(5));
		}

		Table top = new Table();
		top.left();
		// Negative top and bottom pads let the portrait row spill past its cell's edges.
		top.pad(UiUtils.scaleDp(-12), 0, UiUtils.scaleDp(-7), UiUtils.scaleDp(10));
		top.add(portraitTable).left();
		top.add(nameTable).top().padLeft(UiUtils.scaleDp(5));

		// Add the dark backdrop for top section
		Table top2 = new Table();
		// The strip starts 0.8 of a name-line height down; with a 30 px name height it begins 24
		// px below the top, behind the lower part of the row.
		top2.add(createOverlayImage()).expand().fill().padTop(nameLabel.getPrefHeight() * 0.8f);
		Stack topStack = new Stack();
		// Only unselected panels get the dark strip. A Stack draws its children in the order they
		// are added, so the strip sits behind top.
		if (!selected) {
			topStack.add(top2);
		}
		topStack.add(top);

		Table levelTable = new Table();
		levelTable.pad(UiUtils.scaleDp(5));
		// The icon is a square as tall as the level text.
		levelTable.add(new Image(assets.getDrawable("base/team_level"))).size(levelLabel.getPrefHeight());
		levelTable.add(levelLabel);
		Table levelBackdrop = new Table();
		levelBackdrop.add(createOverlayImage()).width(UiUtils.scaleDp(70)).height(UiUtils.scaleDp(40));
		Stack levelStack = new Stack();
		levelStack.add(levelBackdrop);
		levelStack.add(levelTable);

		Table starsTable = new Table();
		starsTable.pad(UiUtils.scaleDp(7));
		starsTable.row();
		starsTable.add(starsLabel);
		Table starsBackdrop = new Table();
		starsBackdrop.add(createOverlayImage()).width(UiUtils.scaleDp(90)).height(UiUtils.scaleDp(40));
		Stack starsStack = new Stack();
		starsStack.add(starsBackdrop);
		starsStack.add(starsTable);

		titleLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 16, "soft_orange");

		// Make the middle section with title and level and the right section with the score
		Table mid = new Table();
		mid.add(titleLabel).expandX();
		mid.row();
		mid.add(levelStack).expandX().fillX();

		Table right = new Table();
		right.add(UiFactory.createLabel(TextKeys.score, FontFace.Klepto_Shadow, 16, "white"));
		right.row();
		right.add(starsStack);

		// Add all the pieces to the final table
		content.add(topStack).left().padRight(UiUtils.scaleDp(0)).width(UiUtils.scaleDp(200));
		content.add(mid).expand().fill().uniform().padRight(UiUtils.scaleDp(-15)).padLeft(UiUtils.scaleDp(0));
		content.add(right).expand().fillY().uniform();

		// Add pieces in a stack
		this.add(backdrop);
		this.add(content);
	}

	/**
	 * Black at 75% alpha. A new image is made on each call because a scene2d actor can have only
	 * one parent.
	 */
	protected Image createOverlayImage() {
		return UiFactory.createColoredBox(assets, 0, 0, 0, 0.75f, true);
	}

	/**
	 * Takes the rank and score pair that matches statType. Any other type leaves both at -1, so
	 * the rank shows the na text and the score shows formatCount(-1).
	 */
	public void updateStats(RankingType statType, ArenaUnit arenaUnit) {

		int rank = -1;
		int score = -1;

		switch (statType) {
		case TEAM_POWER:
			rank = arenaUnit.teamPowerRank;
			score = arenaUnit.teamPower;
			break;
		case TOTAL_POWER:
			rank = arenaUnit.totalPowerRank;
			score = arenaUnit.totalPower;
			break;
		case TOTAL_STARS:
			rank = arenaUnit.totalStarsRank;
			score = arenaUnit.totalStars;
			break;
		default:
			break;
		}

		// For the selected entry, a player level below 10 hides the rank; for example, level 9
		// with rank 3 shows na.
		if (this.selected && arenaUnit.user.level < 10) {
			rank = -1;
		}

		titleLabel.setText(arenaUnit.guild.name);
		portrait.setFaction(arenaUnit.user.avatar);
		nameLabel.setStyle(selected ? kleptoYellowFont : kleptoMediumWhiteFont);
		nameLabel.setText(arenaUnit.user.name);

		levelLabel.setStyle(selected ? swanseYellowFont : swanseBlueFont);
		levelLabel.setText(UiUtils.formatCount(arenaUnit.user.level));

		powerLabel.setStyle(selected ? createOverlay : kleptoLargeWhiteFont);
		// Only a positive rank gets an ordinal; 0 or -1 falls back to the na text.
		if (rank > 0) {
			powerLabel.setText(LocalizedStrings.getOrdinal(rank));
		} else {
			powerLabel.setText(TextKeys.na);
		}
		starsLabel.setText(UiUtils.formatCount(score));
	}
}
