/*
 * Builds the guild settings form as three rows of header and control: name with country flag,
 * emblem with motto, and minimum team level with privacy. The panel stores the level, privacy and
 * country itself, while name and motto live only in their labels and the emblem in its
 * EmblemWidget, so the getters read them back from those widgets, trimming the text. Each tappable
 * part gets a listener built with this panel and either the role or the name-editing flag. The
 * setters and the step methods rewrite the matching label or button text whenever they change a
 * value.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.misc.TeamLevelStats;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.arena.Charm;
import com.prirevik.dragonslayer.arena.GuildPrivacy;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.PressZoomStack;
import com.prirevik.dragonslayer.screens.NameInputListener;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.Random;

public class GuildEditPanel extends Table {

	/**
	 * Starts at the team level that unlocks guilds, which is also the floor that decreaseLevel
	 * clamps to.
	 */
	private int level = UnlockStats.getTeamLevelReq(Unlockable.GUILDS);
	private GuildPrivacy privacy = GuildPrivacy.OPEN;
	Country country = Country.USA;

	Label nameLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 24, "white");
	/**
	 * Must stay declared after level: field initializers run in order, so this reads the starting
	 * level that is already set.
	 */
	private Label levelLabel = UiFactory.createLabel(UiUtils.formatCount(level), FontFace.Klepto_Shadow, 24, "white");
	Label descriptionLabel = UiFactory.createWrappedLabel("", FontFace.Klepto_Shadow, 16, "white", 8);
	private TextButton privacyButton;
	EmblemWidget emblemPicker;
	CountryFlag countryFlag;

	public GuildEditPanel(AtlasSkin assets, boolean canEditName, GuildRole role, NameInputListener nameInputListener) {
	    Stack nameContainer = new Stack();
	    nameContainer.setTouchable(Touchable.enabled);
	    // Taps on the name box go to SearchClickListener, which asks nameInputListener for new
	    // text or shows a toast when canEditName is false.
	    nameContainer.addListener(new SearchClickListener(this, nameInputListener, canEditName));
	    nameContainer.add(UiFactory.createColoredBox(assets, 0f, 0f, 0f, 0.8f, true));
	    nameContainer.add(new Container<>(nameLabel).pad(UiUtils.scaleDp(2), UiUtils.scaleDp(4), UiUtils.scaleDp(2), UiUtils.scaleDp(4)).fill());

	    final Stack descriptionContainer = new Stack();
	    descriptionContainer.setTouchable(Touchable.enabled);
	    descriptionContainer.addListener(new SubmitClickListener(this, nameInputListener, role));
	    descriptionContainer.add(UiFactory.createColoredBox(assets, 0f, 0f, 0f, 0.8f, true));
	    descriptionContainer.add(new Container<>(descriptionLabel).pad(UiUtils.scaleDp(2), UiUtils.scaleDp(4), UiUtils.scaleDp(2), UiUtils.scaleDp(4)).fill());

	    Table descriptionHeaderTable = new Table();
	    descriptionHeaderTable.add(UiFactory.createLabel(TextKeys.createGuildMottoHeader, FontFace.Klepto_Shadow, 24, "soft_orange"));
        descriptionHeaderTable.row();
        descriptionHeaderTable.add(UiFactory.createLabel("(" + TextKeys.optional + ")", FontFace.Klepto_Shadow, 16, "white"));

	    ImageButton minusButton = new ImageButton(assets.getDrawable("base/minus_red"));
	    minusButton.getStyle().up = assets.getDrawable("common/item_state_container");
	    minusButton.addListener(new ConditionalActionListener(this, role));

	    ImageButton plusButton = new ImageButton(assets.getDrawable("common/item_state_ready_to_equip"));
	    plusButton.getStyle().up = assets.getDrawable("common/item_state_container");
	    plusButton.addListener(new ConditionalAltListener(this, role));

	    Stack levelContainer = new Stack();
	    Table levelTable = new Table();
	    levelTable.padTop(UiUtils.scaleDp(2)).padBottom(UiUtils.scaleDp(2));
	    // prefHeight(0) with fillY makes the icon take the row height set by the label rather than
	    // its texture size, and Scaling.fit keeps its aspect ratio.
	    levelTable.add(new Image(assets.getDrawable("base/team_level"), Scaling.fit)).prefHeight(0).expandY().fillY();
	    // The column width is fixed at the pref width of the starting value's text and does not
	    // follow later setText calls.
	    levelTable.add(levelLabel).width(levelLabel.getPrefWidth());
	    levelContainer.add(UiFactory.createColoredBox(assets, 0f, 0f, 0f, 0.8f, false));
	    levelContainer.add(levelTable);

	    Table levelControls = new Table();
	    Stack minusStack = new PressZoomStack();
	    minusStack.add(minusButton);
	    Stack plusStack = new PressZoomStack();
	    plusStack.add(plusButton);
	    levelControls.add(minusStack);
	    // The negative 8dp side padding makes the level box overlap the minus and plus buttons on
	    // each side.
	    levelControls.add(levelContainer).width(UiUtils.scaleDp(100)).expandY().fillY().padTop(UiUtils.scaleDp(4)).padBottom(UiUtils.scaleDp(4)).padLeft(UiUtils.scaleDp(-8)).padRight(UiUtils.scaleDp(-8));
	    levelControls.add(plusStack);
	    // Moves the level box to the back of levelControls, so the buttons it overlaps draw on top
	    // of it.
	    levelContainer.toBack();

	    privacyButton = UiFactory.createLabeledButtonWithFont(
	    		assets,
                UiUtils.getGuildPrivacyLabel(privacy),
	    		FontFace.Klepto_Shadow,
	    		16,
	    		ButtonStyle.BLUE);
	    privacyButton.addListener(
                new ToggleClickListener(this, role));

	    // starts with a random emblem
	    emblemPicker = new EmblemWidget(assets, Charm.getCachedValues()[ new Random().nextInt(Charm.getCachedValues().length)]);
	    emblemPicker.setTouchable(Touchable.enabled);
	    emblemPicker.addListener(new InviteClickListener(this, role));

	    countryFlag = new CountryFlag(assets);
	    countryFlag.setCountry(country);
	    countryFlag.setTouchable(Touchable.enabled);
	    countryFlag.addListener(new RequestClickListener(this, role));

	    Label nameHeader = UiFactory.createLabel(TextKeys.createGuildNameHeader, FontFace.Klepto_Shadow, 24, "soft_orange");
	    Label emblemHeader = UiFactory.createLabel(TextKeys.createGuildEmblemHeader, FontFace.Klepto_Shadow, 24, "soft_orange");
	    Label levelHeader = UiFactory.createLabel(TextKeys.createGuildMinLevelHeader, FontFace.Klepto_Shadow, 24, "soft_orange");
	    // The widest of the name, emblem and level headers sets one width for all three header
	    // cells, so the controls after them line up in one column.
	    float fixedWidth = Math.max(Math.max(nameHeader.getPrefWidth(), emblemHeader.getPrefWidth()), levelHeader.getPrefWidth());

	    Table namePanel = new Table();
	    namePanel.add(nameHeader).width(fixedWidth);
	    namePanel.add(nameContainer).width(UiUtils.widthPercent(40));
	    namePanel.add().width(UiUtils.scaleDp(24));
	    namePanel.add(countryFlag).size(UiUtils.widthPercent(10)).expandX().left();

	    Table descriptionPanel = new Table();
	    descriptionPanel.add(emblemHeader).width(fixedWidth);
	    descriptionPanel.add(emblemPicker).size(UiUtils.heightPercent(15));
	    descriptionPanel.add().width(UiUtils.scaleDp(24));
	    descriptionPanel.add(descriptionHeaderTable);
	    descriptionPanel.add(descriptionContainer).padLeft(UiUtils.scaleDp(8)).width(UiUtils.widthPercent(40)).minHeight(UiUtils.heightPercent(15));
	    descriptionPanel.add().expandX();

	    Table levelPanel = new Table();
	    levelPanel.add(levelHeader).width(fixedWidth);
	    // uniformX here and on privacyButton gives the level controls and the privacy button the
	    // same width.
	    levelPanel.add(levelControls).uniformX();
	    levelPanel.add().width(UiUtils.scaleDp(24));
	    levelPanel.add(UiFactory.createLabel(TextKeys.createGuildPrivacyHeader, FontFace.Klepto_Shadow, 24, "soft_orange"));
	    levelPanel.add(privacyButton).fillX().uniformX();
	    levelPanel.add().expandX();

	    // Table defaults apply only to cells added afterwards, so this must come before the add
	    // calls below; the empty first cell also expands and takes a share of the spare height.
	    defaults().expandY();
	    add().expand().fill();
	    row();
	    add(namePanel).padTop(UiUtils.scaleDp(8)).padLeft(UiUtils.scaleDp(8)).expandX().fillX();
	    row();
	    add(descriptionPanel).padTop(UiUtils.scaleDp(8)).padLeft(UiUtils.scaleDp(8)).expandX().fillX();
	    row();
	    add(levelPanel).padTop(UiUtils.scaleDp(8)).padLeft(UiUtils.scaleDp(8)).expandX().fillX();
	}
	
	/**
	 * Shows the permission-error toast on whichever screen is current.
	 */
	final void showHelp() {
		AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.guildSettingsPermissionError);
	}

	final void increaseLevel() {
	    // Steps up by 5 but never past TeamLevelStats.getMaxLevel(); for a max of 60, 58 becomes
	    // 60, not 63.
	    level = Math.min(level + 5, TeamLevelStats.getMaxLevel());
	    levelLabel.setText(UiUtils.formatCount(level));
	}

	final void decreaseLevel() {
	    // Steps down by 5 but never below the guild unlock level; for a floor of 10, 12 becomes
	    // 10.
	    level = Math.max(level - 5, UnlockStats.getTeamLevelReq(Unlockable.GUILDS));
	    levelLabel.setText(UiUtils.formatCount(level));
	}

	// OPEN -> APPLICATION_ONLY -> PRIVATE -> OPEN
	final void cyclePrivacy() {
		// privacy must be non-null, since switching on a null enum throws NullPointerException;
		// any constant not listed here leaves privacy unchanged and only refreshes the button
		// text.
		switch (privacy) {
			case APPLICATION_ONLY:
				privacy = GuildPrivacy.PRIVATE;
				break;
			case OPEN:
				privacy = GuildPrivacy.APPLICATION_ONLY;
				break;
			case PRIVATE:
				privacy = GuildPrivacy.OPEN;
				break;
		}
		privacyButton.setText(UiUtils.getGuildPrivacyLabel(privacy));
	}

	public void setGuildName(String name) {
		nameLabel.setText(name);
	}

	public String getGuildName() {
		// Trimmed, unlike the raw text SearchClickListener hands to nameInputListener, so a label
		// reading "  Dragons " comes back as "Dragons".
		return nameLabel.getText().toString().trim();
	}

	public void setDescription(String description) {
		descriptionLabel.setText(description);
	}

	public String getDescription() {
		return descriptionLabel.getText().toString().trim();
	}

	public void setEmblem(Charm emblem) {
		emblemPicker.setEmblem(emblem);
	}

	public Charm getEmblem() {
		return emblemPicker.getEmblem();
	}

	public void setLevel(int level) {
		// Stores the value as given, without the min and max clamping that the step methods apply.
		this.level = level;
		levelLabel.setText(UiUtils.formatCount(level));
	}

	public int getLevel() {
		return this.level;
	}

	public void setPrivacy(GuildPrivacy privacy) {
		this.privacy = privacy;
		privacyButton.setText(UiUtils.getGuildPrivacyLabel(this.privacy));
	}

	public GuildPrivacy getPrivacy() {
		return privacy;
	}

	public void setCountryByName(String countryName) {
		setCountry(EnumLookup.lookup(Country.class, countryName, Country.USA));
	}

	public void setCountry(Country country) {
		// Updates both the field and the flag widget; assigning country directly would leave the
		// flag showing the old country.
		this.country = country;
		countryFlag.setCountry(country);
	}

	public Country getCountry() {
		return country;
	}
}
