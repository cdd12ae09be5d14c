/*
 * Builds one guild-member row and fills it from a GuildMember. The constructor creates a fixed
 * left name card (avatar, name, role title, level, rank) and five alternative right-hand panels
 * (online status, total power, fight pit, heroes, deployed mercenaries). All five are built once
 * and all are refreshed by bind, while showCategory only chooses which of them the shared
 * container displays. A tap on the row goes through PanelClickListener to createActionMenu, which
 * reads the member set by bind, so bind must run before the row can be tapped.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ArenaMode;
import com.prirevik.dragonslayer.arena.ArenaReward;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.GuildMember;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.GuildLogic;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;
import com.prirevik.dragonslayer.screens.GuildSortMode;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;

public class PlayerInfoPanel2 extends Stack {

    private AtlasSkin skin;
    /**
     * Set by bind and read again by createActionMenu; it is null until the first bind.
     */
    public GuildMember member;

    /**
     * Shows the ordinal rank passed to bind; it is written only when bind's ranked flag is true
     * and otherwise keeps its previous text.
     */
    public Label powerLabel;
    private Label nameLabel;
    private Label titleLabel;
    private Label levelLabel;
    private HeroCard avatar;

	private Stack onlinePanel;
	private Label lastSeenLabel;
	private Label statusLabel;

	private Stack totalPowerPanel;
	private Label totalPowerLabel;

	private Table fightPitPanel;
	private Image platinumIcon;
	private Label rankLabel;
	/**
	 * Shows the member's fight pit rank as an ordinal, or "?" when that rank is 0.
	 */
	private Label powerValue;
	/**
	 * Shows the member's victories count, not a hero count.
	 */
	private Label heroCountLabel;

	/**
	 * Five fixed hero cards, filled in order from member.heroes by bind.
	 */
	private Array<HeroCard> heroSlots;
	private Stack heroesPanel;
	
    /**
     * Four fixed badges for deployed mercenaries; only the third and fourth can show a VIP lock
     * badge.
     */
    private Array<VipBadge> mercenarySlots;
    private Label goldLabel;
	private Table mercenariesPanel;

	/**
	 * Holds whichever category panel showCategory last chose; it has no actor until the first
	 * call.
	 */
	private Container<WidgetGroup> contentContainer;
	private BackgroundImage background;
	
	/**
	 * Passed to each MemberOptionsWindow when createActionMenu builds one, so it must be set
	 * before the row is tapped.
	 */
	private RoleActionListener listener;

    public PlayerInfoPanel2(AtlasSkin skin) {
        this.skin = skin;

        Drawable panel = skin.getDrawable("base/panel_player_info");

        powerLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 26, "white");
        // The twelve-glyph placeholder fixes the name column width through getPrefWidth just
        // below; longer names are then cut with an ellipsis.
        nameLabel = UiFactory.createLabel("MMMMMMMMMMMM", FontFace.Klepto_Shadow, 18, "white");
        
        titleLabel = UiFactory.createLabel(" ", FontFace.Klepto_Shadow, 14, "soft_blue");
        levelLabel = UiFactory.createLabel(" ", FontFace.Klepto_Shadow, 14, "soft_orange");

        avatar = new HeroCard(skin, PurchaseTier.EMPTY);
        
        Table levelTable = new Table();
        // The level icon is a square sized to the level label's line height.
        levelTable.add(new Image(skin.getDrawable("base/team_level"), Scaling.fit)).size(levelLabel.getPrefHeight());
        levelTable.add(levelLabel);

        Table nameTable = new Table();
        // The name spans the three cells of the second row: title, level and rank.
        nameTable.add(nameLabel).width(nameLabel.getPrefWidth()).colspan(3);
        nameTable.row();
        nameTable.add(titleLabel);
        nameTable.add(levelTable).expandX().left().padLeft(UiUtils.scaleDp(8));
        nameTable.add(powerLabel).right();
        nameLabel.setEllipsis(true);

        // Sized to the row's preferred height and laid out at once, so getFrameWidth and
        // getFrameHeight have values when the name card cell is sized.
        avatar.setSize(getPrefHeight(), getPrefHeight());
        avatar.layout();
        
        Table nameCard = new Table();
        nameCard.add(avatar).size(avatar.getFrameWidth(), avatar.getFrameHeight());
        nameCard.add(nameTable).expandX().left();
        
        Stack nameStack = new Stack();
        // The dark strip starts half an avatar width in, so the avatar overhangs its left edge.
        nameStack.add(new Container<>(UiFactory.createColoredBox(skin, 0,0,0, 0.65f, true)).fill().padTop(UiUtils.scaleDp(6)).padBottom(UiUtils.scaleDp(6)).padLeft(avatar.getFrameWidth() / 2));
        nameStack.add(nameCard);

        lastSeenLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 24, "white");
        statusLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 18, "white");
        
        Table onlineTable = new Table();
        onlineTable.add(statusLabel).padLeft(UiUtils.scaleDp(4));
        onlineTable.add(lastSeenLabel).expandX();
        
        onlinePanel = new Stack();
        onlinePanel.add(UiFactory.createColoredBox(skin, 0,0,0, 0.65f, true));
        onlinePanel.add(onlineTable);

        totalPowerLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 24, "soft_blue");
        Table totalPowerTable = new Table();
        totalPowerTable.add(UiFactory.createLabel(TextKeys.totalPower + ":", FontFace.Klepto_Shadow, 18, "white")).padLeft(UiUtils.scaleDp(4));
        totalPowerTable.add(totalPowerLabel).expandX().left();

        totalPowerPanel = new Stack();
        totalPowerPanel.add(UiFactory.createColoredBox(skin, 0,0,0, 0.65f, true));
        totalPowerPanel.add(totalPowerTable);

        platinumIcon = new Image(skin.getDrawable(UiUtils.getTrophyIcon(ArenaMode.PLATINUM)));
        // The placeholder text only sets the rank column width through getPrefWidth; bind
        // overwrites it.
        rankLabel = UiFactory.createLabel("Platinum V", FontFace.Klepto_Shadow, 16, "white");
        powerValue = UiFactory.createLabel("", FontFace.Klepto_Shadow, 14, "soft_blue");
        heroCountLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 14, "soft_blue");

        Table fightPitIconTable = new Table();
        fightPitIconTable.add(rankLabel).width(rankLabel.getPrefWidth());
        fightPitIconTable.row();
        fightPitIconTable.add(powerValue);

        // The icon box is 45% of the row height; for example, a preferred height of 200 gives a 90
        // by 90 box. Layout then fits the image inside it so getImageWidth and getImageHeight can
        // size the cell.
        platinumIcon.setSize(getPrefHeight() * 0.45f, getPrefHeight() * 0.45f);
        platinumIcon.layout();
        
        Table fightPitIcon = new Table();
        fightPitIcon.add(platinumIcon).size(platinumIcon.getImageWidth(), platinumIcon.getImageHeight());
        fightPitIcon.add(fightPitIconTable).expandX().left().padRight(UiUtils.scaleDp(4));
        
        Stack fightPitIconStack = new Stack();
        // As in the name card, the dark box starts half the icon width in, so the trophy overhangs
        // its left edge.
        fightPitIconStack.add(new Container<>(UiFactory.createColoredBox(skin, 0,0,0, 0.65f, true)).fill().padTop(UiUtils.scaleDp(0)).padBottom(UiUtils.scaleDp(0)).padLeft(platinumIcon.getImageWidth() / 2));
        fightPitIconStack.add(fightPitIcon);

        Table victoriesTable = new Table();
        victoriesTable.padLeft(UiUtils.scaleDp(8)).padRight(UiUtils.scaleDp(8));
        victoriesTable.add(UiFactory.createLabel(TextKeys.victories, FontFace.Klepto_Shadow, 16, "white"));
        victoriesTable.row();
        victoriesTable.add(heroCountLabel);

        Stack victoriesStack = new Stack();
        victoriesStack.add(UiFactory.createColoredBox(skin, 0,0,0, 0.65f, true));
        victoriesStack.add(victoriesTable);

        fightPitPanel = new Table();
        // Both boxes expand to share the spare width, with 12dp between them.
        fightPitPanel.defaults().fillX().expandX();
        fightPitPanel.add(fightPitIconStack).padRight(UiUtils.scaleDp(12));
        fightPitPanel.add(victoriesStack);

        heroSlots = new Array<>();
        Table heroesTable = new Table();
        // uniform keeps all five cells the same size whichever hero each card shows.
        for (int i = 0; i < 5; i++) {
            HeroCard slot = new HeroCard(skin, PurchaseTier.STANDARD);
            heroSlots.add(slot);
            heroesTable.add(slot).expand().fill().uniform();
        }

        heroesPanel = new Stack();
        heroesPanel.add(UiFactory.createColoredBox(skin, 0,0,0, 0.65f, true));
        heroesPanel.add(heroesTable);
        
        mercenarySlots = new Array<>();
        Table mercenariesTable = new Table();
        // The header spans the four badge columns below it.
        mercenariesTable.add(UiFactory.createLabel(TextKeys.deployed, FontFace.Klepto_Shadow, 14, "white")).colspan(4).left().padLeft(UiUtils.scaleDp(4));
        mercenariesTable.row();
        for (int i = 0; i < 4; i++) {
            VipBadge widget = new VipBadge(skin);
            mercenarySlots.add(widget);
            mercenariesTable.add(widget).expand().fill().uniform();
        }

        Stack mercenariesStack = new Stack();
        mercenariesStack.add(UiFactory.createColoredBox(skin, 0,0,0, 0.65f, true));
        mercenariesStack.add(mercenariesTable);
        
        // The placeholder sets the gold column width through getPrefWidth; bind replaces the text.
        goldLabel = UiFactory.createLabel("99,999,999", FontFace.Klepto_Shadow, 14, "soft_orange");
        Table goldTable = new Table();
        goldTable.add(new Image(skin.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.GOLD)))).size(goldLabel.getPrefHeight()).padLeft(UiUtils.scaleDp(4));
        goldTable.add(goldLabel).width(goldLabel.getPrefWidth());

        Table goldOutlineTbl = new Table();
        goldOutlineTbl.add(UiFactory.createLabel(TextKeys.goldEarned, FontFace.Klepto_Shadow, 14, "white"));
        goldOutlineTbl.row();
        goldOutlineTbl.add(goldTable).expandY();

        Stack goldOutline = new Stack();
        goldOutline.add(UiFactory.createColoredBox(skin, 0,0,0, 0.65f, true));
        goldOutline.add(goldOutlineTbl);
        
        mercenariesPanel = new Table();
        mercenariesPanel.add(mercenariesStack).expandX().fillX().padRight(UiUtils.scaleDp(8));
        mercenariesPanel.add(goldOutline).expand().fill();

        contentContainer = new Container<>();
        contentContainer.fill();

        Table content = new Table();
        // The name column is fixed to the name card's preferred width; the chosen category panel
        // takes the rest of the row.
        content.add(nameStack).width(nameCard.getPrefWidth());
        content.add(contentContainer).expand().fill().padTop(UiUtils.scaleDp(6)).padBottom(UiUtils.scaleDp(6)).padRight(UiUtils.scaleDp(12)).padLeft(UiUtils.scaleDp(8));

        background = new BackgroundImage(panel);

        setTouchable(Touchable.enabled);
        add(background);
        add(content);

        setTouchable(Touchable.enabled);
        // The Stack is made touchable so that it receives the tap this listener turns into the
        // action menu.
        addListener(new PanelClickListener(this));
    }

    /**
     * The row height comes from UiUtils.heightPercent(20) regardless of content; the constructor
     * also reads it to size the avatar and the trophy icon.
     */
    @Override
    public float getPrefHeight() {
        return UiUtils.heightPercent(20);
    }

    /**
     * Fills every panel from member, whichever one is currently shown, so showCategory can switch
     * panels without a new bind.
     */
    public void bind(GuildMember member, int rank, boolean ranked) {
        this.member = member;

        // the local player's own panel gets a highlighted background
        if (member.info.user.userID.longValue() == AppHolder.app.getPlayerState().getId()) {
        	background.setDrawable(skin.getDrawable("base/panel_selected"));
        } else {
        	background.setDrawable(skin.getDrawable("base/panel_player_info"));
        }

        nameLabel.setText(this.member.info.user.name);
        // Only officers and rulers get a title; every other role clears the label, so a rebound
        // panel shows no earlier title.
        switch (this.member.info.user.guildRole) {
		case OFFICER:
			titleLabel.setText(TextKeys.guildOfficer);
			break;
		case RULER:
			titleLabel.setText(TextKeys.guildLeader);
			break;
		default:
        	titleLabel.setText("");
			break;
		}

        levelLabel.setText(UiUtils.formatCount(this.member.info.user.level.intValue()));
        avatar.setFaction(this.member.info.user.avatar);
        
		long lastSeen = this.member.info.user.userLastActive;
		// -1 marks a player who is online right now
		if (lastSeen == -1L) {
			statusLabel.setText("");
			lastSeenLabel.setText(TextKeys.onlineNow);
			// Both branches set the colour, so a rebound panel never keeps the other state's
			// colour. The colour is written into the label's style object.
			lastSeenLabel.getStyle().fontColor = Colors.get("bright_green");
		} else {
			statusLabel.setText(TextKeys.lastSeen);

			long serverNow = GameTime.serverNow();
			// For example, a last activity 90,000 ms before serverNow gives durationMillis 90,000,
			// which formatDuration turns into the text placed in the timeAgo pattern.
			long durationMillis = serverNow - lastSeen;
			
			lastSeenLabel.setText(TextKeys.timeAgo.format(LocalizedStrings.formatDuration(durationMillis, 1)));
			lastSeenLabel.getStyle().fontColor = Colors.get("soft_blue");
		}
		
		totalPowerLabel.setText(UiUtils.formatCount(this.member.info.totalPower.intValue()));

		// When ranked is false this label is not touched.
		if (ranked) {
			powerLabel.setText(LocalizedStrings.getOrdinal(rank));
		}

		platinumIcon.setDrawable(skin.getDrawable(UiUtils.getTrophyIcon(this.member.arenaMode)));
		rankLabel.setText(UiUtils.getTrophyLabel(this.member.arenaMode, this.member.arenaDivision.intValue()));
		powerValue.setText(this.member.fightPitRank.intValue() == 0 ? "?" : LocalizedStrings.getOrdinal(this.member.fightPitRank.intValue()));
		heroCountLabel.setText(UiUtils.formatCount(this.member.victories.intValue()));

		// Slots past the member's hero count are cleared with a null hero. For example, three
		// heroes fill slots 0 to 2 and clear slots 3 and 4. Each card is laid out again after its
		// content changes.
		int i = 0;
		for (HeroCard h : heroSlots) {
			if (i >= this.member.heroes.size()) {
                h.setHero((UnitStatBlock)null, BattleMode.CAMPAIGN);
				h.layout();
			} else {
                h.setHero(toHeroSlot(this.member.heroes.get(i)), BattleMode.CAMPAIGN);
				h.layout();
			}
			i++;
		}

		goldLabel.setText(UiUtils.formatCount(this.member.gold.intValue()));
		
		// The mercenary slots are filled the same way; for example, one mercenary fills slot 0 and
		// clears slots 1 to 3.
		i = 0;
		for (VipBadge m : mercenarySlots) {
			if (i >= this.member.mercenaries.size()) {
				m.setHero(null);
				m.layout();
			} else {
				m.setHero(toHeroSlot(this.member.mercenaries.get(i)));
				m.layout();
			}
			// the third and fourth slots are locked below the VIP level that unlocks them
			if (i == 2) {
				// Index i is the (i+1)th slot, so index 2 asks for the first VIP level whose
				// MERCENARY_HALL_HEROES bonus reaches 3, and index 3 asks for 4. The badge shows
				// only when that level is strictly above the member's VIP level. For example,
				// needed 5 against VIP 3 shows a badge labelled 5, while VIP 5 hides it.
				int levelNeededForSlot = VIPStats.getFirstLevelReaching(BonusType.MERCENARY_HALL_HEROES, i + 1);
				m.setBadgeVisible(levelNeededForSlot > this.member.info.user.vipLevel.intValue());
                m.setLevel(levelNeededForSlot);
			} else if (i == 3) {
				int levelNeededForSlot = VIPStats.getFirstLevelReaching(BonusType.MERCENARY_HALL_HEROES, i + 1);
				m.setBadgeVisible(levelNeededForSlot > this.member.info.user.vipLevel.intValue());
				m.setLevel(levelNeededForSlot);
			} else {
				// Slots 0 and 1 never show the lock badge.
				m.setBadgeVisible(false);
			}
			i++;
		}
	}

	/**
	 * Copies reward fields onto a new UnitStatBlock so a card can render it: unitType becomes the
	 * unit class, stars the ascension, then level, and rarity becomes the state.
	 */
	private UnitStatBlock toHeroSlot(ArenaReward reward) {
        UnitStatBlock slot = new UnitStatBlock();
        slot.setUnitClass(reward.unitType);
        slot.setAscension(reward.stars.intValue());
        slot.setLevel(reward.level.intValue());
        slot.setState(reward.rarity);
		return slot;
	}

	/**
	 * Swaps only the container's actor, and the panels keep the data from the last bind. A sort
	 * mode not listed leaves the current panel in place.
	 */
	public void showCategory(GuildSortMode sortMode) {
		switch(sortMode) {
			case ONLINE:
				contentContainer.setActor(onlinePanel);
				break;
			case TOTAL_POWER:
				contentContainer.setActor(totalPowerPanel);
				break;
			case FIGHT_PIT:
				contentContainer.setActor(fightPitPanel);
				break;
			case HEROES:
				contentContainer.setActor(heroesPanel);
				break;
			case MERCENARIES:
				contentContainer.setActor(mercenariesPanel);
			default:
				break;
		}
	}

	public void setListener(RoleActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns a MemberOptionsWindow carrying the three permission flags and the current listener,
	 * or null when no menu applies. It reads member, so bind must have run first.
	 */
	public MemberOptionsWindow createActionMenu() {
		// The guild check compares the player state's getGuildTime value with the member's
		// guildID; the menu needs the two to be equal.
		boolean isOtherPlayer = AppHolder.app.getPlayerState().getGuildTime() == this.member.info.user.guildID.longValue();
		boolean isSelf = AppHolder.app.getPlayerState().getId() == this.member.info.user.userID.longValue();
		GuildRole playerRole = AppHolder.app.getPlayerState().getGuildRole();

		// Each permission comes from GuildLogic, given the local player's role and the member's
		// role; canRetireMember is taken from canPromoteMember.
		boolean canPromote = GuildLogic.canManageRank(playerRole, this.member.info.user.guildRole);
		boolean canKick = GuildLogic.canKickRank(playerRole, this.member.info.user.guildRole);
		boolean canRetireMember = GuildLogic.canPromoteMember(playerRole, this.member.info.user.guildRole);
        
        // a menu only for other members of the same guild, and only if some action is allowed
        if (isOtherPlayer && !isSelf && (canPromote || canKick || canRetireMember)) {
            return new MemberOptionsWindow(this, canPromote, canKick, canRetireMember, listener);
        } else {
        	return null;
        }
	}

}
