/*
 * Shows leaderboards with a left column of six tab buttons and a right panel that holds a header
 * entry above a virtual scrolling list. The three blue buttons under the team heading pick a
 * player ranking type, and the three orange ones under the guild heading pick the same types for
 * guilds. A ButtonGroup keeps only one of the six checked. setRanking records the type and mode,
 * then calls refreshRankingData to check the matching button, swap the header panel and reload the
 * entry lists. It then asks the server for that type, once per mode.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.common.ui.virtuallist.VirtualListPane;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.action.RankingUpdatedEvent;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.campaign.TeamRankingStats;
import com.prirevik.dragonslayer.arena.ArenaUnit;
import com.prirevik.dragonslayer.arena.GuildRecommendation;
import com.prirevik.dragonslayer.arena.RankingType;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.Divider;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.ui.dialog2.PlayerInfoPanel;
import com.prirevik.dragonslayer.ui.dialog2.RankingEntryPanel;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class RankingScreen extends BaseScreen
{
	private LabeledButton totalStarsSelectedButton;
	VirtualListPane rankingGroup;
	List<ArenaUnit> playerEntries;
	List<GuildRecommendation> guildEntries;
	private ButtonGroup<LabeledButton> tabGroup;
	/**
	 * False by default, so the screen opens on player rankings.
	 */
	boolean guildMode;
	private PlayerInfoPanel playerList;
	private RankingEntryPanel guildList;
	private Container<WidgetGroup> listContainer;
	private LabeledButton totalPowerButton;
	private LabeledButton teamPowerButton;
	private LabeledButton totalStarsButton;
	private LabeledButton totalPowerSelectedButton;
	private LabeledButton teamPowerSelectedButton;
	/**
	 * Nulled briefly during createUI. refreshRankingData switches on this value and needs it
	 * non-null.
	 */
	RankingType rankingType;
	/**
	 * Ranking types already requested from the server in player mode; a type in this set is not
	 * requested again.
	 */
	private Set<RankingType> fetchedPlayerTypes;
	/**
	 * Same as fetchedPlayerTypes but for guild mode. Keeping the two sets apart means switching
	 * mode for a type still fetches the other list once.
	 */
	private Set<RankingType> fetchedGuildTypes;
	
	RankingScreen()
	{
		// Opens on total power rankings.
		this(RankingType.TOTAL_POWER);
	}
	
	RankingScreen( RankingType rankingType )
	{
		super( "RankingScreen" );
		this.rankingType = rankingType;
		this.fetchedPlayerTypes = EnumSet.noneOf(RankingType.class);
		this.fetchedGuildTypes = EnumSet.noneOf(RankingType.class);
	}
	
	@Override
	public void createUI()
	{
		super.createUI();
		// Replaces the currency bar's content with a centered title over the HUD texture.
		disableLifecycle();
		Table screenTable = new Table();
		Table tabColumn = new Table();
		Table listSection = new Table();
		this.totalPowerButton = UiFactory.createShadowLabeledButton(this.assets, TextKeys.totalPower, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
		this.teamPowerButton = UiFactory.createShadowLabeledButton(this.assets, TextKeys.teamPower, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
		this.totalStarsButton = UiFactory.createShadowLabeledButton(this.assets, TextKeys.totalStars, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
		this.totalPowerButton.addListener( new RankingTabClickListener( this ) );
		this.teamPowerButton.addListener( new TeamPowerSortClickListener( this ) );
		this.totalStarsButton.addListener( new TotalStarsSortClickListener( this ) );
		this.totalPowerSelectedButton = UiFactory.createShadowLabeledButton(this.assets, TextKeys.totalPower, FontFace.Klepto_Shadow, 16, ButtonStyle.ORANGE );
		this.teamPowerSelectedButton = UiFactory.createShadowLabeledButton(this.assets, TextKeys.teamPower, FontFace.Klepto_Shadow, 16, ButtonStyle.ORANGE );
		this.totalStarsSelectedButton = UiFactory.createShadowLabeledButton(this.assets, TextKeys.totalStars, FontFace.Klepto_Shadow, 16, ButtonStyle.ORANGE );
		this.totalPowerSelectedButton.addListener( new TotalPowerReversedClickListener( this ) );
		this.teamPowerSelectedButton.addListener( new TeamPowerReversedClickListener( this ) );
		this.totalStarsSelectedButton.addListener( new TotalStarsReversedClickListener( this ) );
		// With the group's default limit of one checked button, checking any button in
		// refreshRankingData unchecks the others across both tab sets.
		this.tabGroup = new ButtonGroup<LabeledButton>( this.totalPowerButton, this.teamPowerButton, this.totalStarsButton, this.totalPowerSelectedButton, this.teamPowerSelectedButton, this.totalStarsSelectedButton);
		Table paddedBg = new Table();
		paddedBg.padRight( paddedBg.getPadRight() + UiUtils.scaleDp(2.0F) );
		paddedBg.padTop( UiUtils.scaleDp(-10.0F) );
		paddedBg.padBottom( UiUtils.scaleDp(-10.0F) );
		tabColumn.top();
		tabColumn.defaults().space(UiUtils.scaleDp(3.0F));
		tabColumn.pad(UiUtils.scaleDp(5.0F));
		tabColumn.add(UiFactory.createLabel(TextKeys.rankingsTeam, FontFace.Klepto_Shadow, 18, "soft_orange"));
		tabColumn.row();
		tabColumn.add(this.totalPowerButton).uniform().fill();
		tabColumn.row();
		tabColumn.add(this.teamPowerButton).uniform().fill();
		tabColumn.row();
		tabColumn.add(this.totalStarsButton).uniform().fill();
		tabColumn.row();
		tabColumn.add(UiFactory.createLabel(TextKeys.rankingsGuild, FontFace.Klepto_Shadow, 18, "soft_orange")).padTop( UiUtils.scaleDp(8.0F) );
		tabColumn.row();
		tabColumn.add(this.totalPowerSelectedButton).uniform().fill();
		tabColumn.row();
		tabColumn.add(this.teamPowerSelectedButton).uniform().fill();
		tabColumn.row();
		tabColumn.add(this.totalStarsSelectedButton).uniform().fill();
		Stack columnContainer = new Stack();
		ScrollPane columnScroll = new ScrollPane(tabColumn);
		// Allows vertical scrolling only, for when the tab column is taller than the screen.
		columnScroll.setScrollingDisabled(true, false);
		columnContainer.add(paddedBg);
		// Half-transparent black layer between the padded background and the tabs.
		columnContainer.add( createDimmer(0.5F) );
		columnContainer.add(columnScroll);
		this.playerList = new PlayerInfoPanel( this.assets, true );
		this.guildList = new RankingEntryPanel( this.assets, true );
		this.guildList.setSelected(true);
		// The guild header gets a click listener only when guild time is not positive and guilds
		// are unlocked; only then is it made touchable here.
		if ( ( AppHolder.app.getPlayerState().getGuildTime() <= 0L ) && UnlockStats.isUnlocked( Unlockable.GUILDS, AppHolder.app.getPlayerState()) )
		{
			this.guildList.setTouchable(Touchable.enabled);
			this.guildList.addListener(new UnhandledClickListener( this ));
		}
		// rebuildRows in refreshRankingData redraws this list after each switch.
		this.rankingGroup = new VirtualListPane(new TeamPowerListAdapter( this ));
		this.playerList.setTouchable(Touchable.enabled);
		this.playerList.addListener(new ScrollToSelfClickListener( this ));
		this.listContainer = new Container<WidgetGroup>();
		// The container fills its area, so whichever header panel refreshRankingData sets takes
		// the full header row.
		this.listContainer.fill();
		this.listContainer.setActor(this.playerList);
		listSection.setColor( Color.BLACK );
		// The header row is 20% of the screen height, and the list below takes the remaining
		// space.
		listSection.add(this.listContainer).height( UiUtils.heightPercent(20.0F) ).expandX().fillX();
		Stack rankStack = new Stack();
		Table shadowContainer = new Table();
		shadowContainer.add(new Image(this.assets.getDrawable("base/dropshadow"), Scaling.stretch)).expand().top().fillX();
		rankStack.add(this.rankingGroup);
		// Drop shadow drawn over the top edge of the list.
		rankStack.add(shadowContainer);
		listSection.row();
		listSection.add(rankStack).expand().fill().padRight( UiUtils.scaleDp(5.0F) );
		Divider hDiv = new Divider( this.assets.getDrawable("base/divider") );
		hDiv.setVertical(true);
		Stack rightPanel = new Stack();
		rightPanel.add( UiFactory.createColoredBox(this.assets, 0.0F, 0.0F, 0.0F, 1.0F, false) );
		rightPanel.add(listSection);
		rightPanel.add(new Container<>( new Image(this.assets.getDrawable("base/vertical_dropshadow"))).fillY().left());
		screenTable.add(columnContainer).fill();
		screenTable.add( hDiv ).expandY().fillY();
		screenTable.add(rightPanel).expand().fill();
		this.playerList.toFront();
		this.contentTable.top();
		this.contentTable.add( screenTable ).top().expand().fill();
		// Cleared so that setRanking always refreshes for the initial type
		RankingType initialType = this.rankingType;
		this.rankingType = null;
		// guildMode is still false here, so the screen always starts in player mode. The first
		// createUI also requests player rankings for the initial type.
		setRanking( initialType, this.guildMode);
		this.registerListener( RankingUpdatedEvent.class, new RefreshOnEventListener( this ) );
	}
	
	protected Image createDimmer( float alpha )
	{
		// Tints the generic background black at the given alpha; 0.5 lets half of what lies behind
		// show through.
		Image dimmer = new BackgroundImage(this.assets.getDrawable("common/generic_bg"));
		Color black = Colors.get("black");
		dimmer.setColor( black.r, black.g, black.b, alpha );
		return dimmer;
	}
	
	/**
	 * Puts a centered 28pt ranking title over the HUD texture into the currency bar's container,
	 * replacing whatever it held.
	 */
	protected void disableLifecycle()
	{
		SmoothLabelStyle style = new SmoothLabelStyle( "Klepto", 28, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider() );
		StyledLabel title = new StyledLabel( TextKeys.ranking, style, AppHolder.app.getFontProvider() );
		title.setAlignment( 1 );
		Table panel = new Table();
		panel.add( title );
		Stack currencyDisplay = new Stack();
		currencyDisplay.add( new Image( this.assets.getDrawable( "base/hud_texture" ) ) );
		currencyDisplay.add( panel );
		this.currencyBar.getContainer().setActor( currencyDisplay );
	}
	
	/**
	 * Does nothing when both type and mode are unchanged. Example: going from player TOTAL_POWER
	 * to guild TOTAL_POWER changes only the mode. The view refreshes, and if fetchedGuildTypes
	 * lacks TOTAL_POWER, guild rankings are requested and the type is recorded.
	 */
	public void setRanking( RankingType rankingType, boolean guildMode )
	{
		if ( ( this.rankingType != rankingType ) || ( this.guildMode != guildMode ) )
		{
			this.rankingType = rankingType;
			this.guildMode = guildMode;
			// Refreshes from the locally held data before any request is sent, so the switch shows
			// at once.
			refreshRankingData();
			if ( this.guildMode )
			{
				if ( this.fetchedGuildTypes.contains(rankingType) )
				{
					return;
				}
				else
				{
					ServerRequests.getGuildRankings(rankingType);
					// Recorded right after sending, so later visits to this tab reuse the held
					// data instead of asking again.
					this.fetchedGuildTypes.add(rankingType);
				}
			}
			else if ( !this.fetchedPlayerTypes.contains( rankingType ) )
			{
				ServerRequests.getPlayerRankings( rankingType );
				this.fetchedPlayerTypes.add(rankingType);
			}
		}
	}
	
	/**
	 * Needs createUI to have run and rankingType to be set; a null type would throw in the switch.
	 */
	public void refreshRankingData()
	{
		PlayerProfile myPlayer = AppHolder.app.getPlayerState();
		// Checks the tab matching both type and mode; a type not listed here leaves the checked
		// state as it was.
		switch ( this.rankingType )
		{
			case TEAM_POWER:
				if ( this.guildMode )
				{
					this.teamPowerSelectedButton.setChecked( true );
					break;
				}
				this.teamPowerButton.setChecked( true );
				break;
			case TOTAL_POWER:
				if ( this.guildMode )
				{
					this.totalPowerSelectedButton.setChecked( true );
					break;
				}
				this.totalPowerButton.setChecked( true );
				break;
			case TOTAL_STARS:
				if ( this.guildMode )
				{
					this.totalStarsSelectedButton.setChecked( true );
					break;
				}
				this.totalStarsButton.setChecked( true );
				break;
		}
		// Builds a row for the local player from profile data, with ranks for all three types; it
		// is passed to the player header panel.
		ArenaUnit selfUnit = new ArenaUnit();
		selfUnit.user.userID = myPlayer.getId();
		selfUnit.user.name = myPlayer.getName();
		selfUnit.user.level = myPlayer.getTeamLevel();
		selfUnit.user.avatar = myPlayer.getAvatar();
		selfUnit.teamPower = myPlayer.getTeamPower();
		selfUnit.totalPower = myPlayer.getTotalPower();
		selfUnit.totalStars = myPlayer.getTotalStars();
		selfUnit.teamPowerRank = TeamRankingStats.getPlayerRank( RankingType.TEAM_POWER );
		selfUnit.totalPowerRank = TeamRankingStats.getPlayerRank( RankingType.TOTAL_POWER );
		selfUnit.totalStarsRank = TeamRankingStats.getPlayerRank( RankingType.TOTAL_STARS );
		if ( this.guildMode )
		{
			this.guildEntries = TeamRankingStats.getGuildEntries( this.rankingType );
			this.guildList.update( AppHolder.app.getGuildInfo(), this.rankingType );
			this.listContainer.setActor( this.guildList );
		}
		else
		{
			this.playerEntries = TeamRankingStats.getPlayerEntries( this.rankingType );
			this.playerList.updateStats( this.rankingType, selfUnit );
			this.listContainer.setActor( this.playerList );
		}
		// Rebuilds the virtual list rows after the entry lists have changed.
		this.rankingGroup.rebuildRows();
	}
}
