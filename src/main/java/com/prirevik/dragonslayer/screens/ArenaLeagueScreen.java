/*
 * Shows the player's arena league as an overlay: a tier panel on the left with a scrolling ranking
 * list beside it. The constructor sends a GetArenaInfo request, and handleKeyEvent stores each
 * ArenaUpdateMessage in arenaData and calls refresh, which updates list rows, rank banners, tier
 * art and labels, then calls refreshStatus. refreshStatus renders the daily fight count, cooldown
 * timer and promotion status. It also runs at the end of createUI, before any data has arrived, so
 * it must tolerate a null arenaData. Promotion and relegation dialogs are driven by zone fields on
 * the player profile, both on show and on the matching server events.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.common.collect.Pair;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.common.ui.virtuallist.VirtualListPane;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ArenaDemotion;
import com.prirevik.dragonslayer.arena.ArenaInfo;
import com.prirevik.dragonslayer.arena.ArenaMode;
import com.prirevik.dragonslayer.arena.ArenaPromotion;
import com.prirevik.dragonslayer.arena.ArenaUpdateMessage;
import com.prirevik.dragonslayer.arena.GetArenaInfo;
import com.prirevik.dragonslayer.arena.TimerType;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.action.TimestampedTask;
import com.prirevik.dragonslayer.game.campaign.DailyResetRules;
import com.prirevik.dragonslayer.game.data.arena.ArenaConstantKey;
import com.prirevik.dragonslayer.game.data.arena.ArenaStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.herocard.LoadingDotsTable;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.IgnoredValue;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ArenaPromotionDialog;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.ui.dialog2.FightPitDemotionDialog;
import com.prirevik.dragonslayer.ui.dialog2.IconLabelOverlay;
import com.prirevik.dragonslayer.ui.dialog2.NameChangeDialog;
import com.prirevik.dragonslayer.ui.dialog2.ShadedButton;
import com.prirevik.dragonslayer.ui.dialog2.ZeroMinSizeDrawable;

/**
 * Arena league (fight pit) overlay screen. It requests arena info when constructed and rebuilds
 * its widgets from each ArenaUpdateMessage. Widgets are created in createUI, so
 * arenaData-driven methods assume that has already run.
 */
public class ArenaLeagueScreen extends BaseScreen {

    /**
     * Displays the remaining fight cooldown; refreshStatus sets its text, and its row is shown
     * only while a cooldown runs and fights remain.
     */
    private Label timerLabel;

    /**
     * Null until the first ArenaUpdateMessage arrives; refreshStatus checks for null, but refresh
     * assumes it is set.
     */
    ArenaInfo arenaData;
    private Table promotionTable;

    private Label rankLabel;

    private Table tierFrameTable;

    private Table timerInfoTable;

    Table mainTable;

    private Image tierImage;

    private VirtualListPane rankList;

    private Label titleLabel;

    private Table timerRowTable;

    /**
     * True only for platinum division 1 rank 1, as computed in handleKeyEvent; it puts the
     * challenger league rows ahead of the player's own league in the list.
     */
    boolean isPromotion=false;
    int pendingCount;
    private Label countLabel;
    LabeledButton fightPitButton;
    private Label countdownLabel;
    private Label statusLabel;
    private Label rewardLabel;
    /**
     * Fight count at the last row rebuild; the start value of -1 makes the first refreshStatus
     * rebuild the rows for any non-negative count.
     */
    private int lastPitCount = -1;
    /**
     * Holds either timerInfoTable (promotion countdown) or promotionTable (status text), chosen on
     * every refreshStatus.
     */
    private Container<Actor> contentContainer;

    public ArenaLeagueScreen() {
        super("ArenaLeagueScreen");
        queueAsset(SoundEvent.arena_promotion.getAssetPath(), Sound.class);
        // TimestampedTask events go to ScreenRefreshListener3, which is given this screen.
        registerListener(TimestampedTask.class, new ScreenRefreshListener3(this));

        // timerRowTable is created here rather than in createUI because buildInfoPanel
        // and refreshStatus both use it and expect the same instance.
        timerRowTable = new Table();

        // The request carries its own listener for the ArenaInfo response, registered before send
        // so the reply has a handler from the start.
        Class responseType = ArenaInfo.class;
        GetArenaInfo request = new GetArenaInfo();
        request.addListener(responseType, new UnitEventListener2(this, request));
        game.getServerConnection().send(request);
    }

    @Override
    protected boolean usesBackgroundMusic() {
        return true;
    }

    /**
     * Applies a fresh arenaData to the widgets: list rows, banners, scroll position, tier art and
     * labels. Precondition: arenaData is non-null and the widgets from createUI exist.
     */
    final void refresh() {
        // Tints the frame in the tier's trophy color, the same color used for the title, status
        // and reward text below.
        tierFrameTable.setColor(UiUtils.getTrophyColor(arenaData.yourTier));
        rankList.setEmptyView(UiFactory.createTitleTable(TextKeys.leagueIsEmpty.toString()));
        rankList.clearPendingRows();
        rankList.rebuildRows();
        // The challenger league rows come first when promoting, so the own league is shifted by their count.
        int yourRank = 0;
        if (isPromotion) {
            yourRank = arenaData.challengerLeagueData.size();
        }
        // The "get more" button shows only when no fights are left; its table cell is passed to
        // IgnoredValue.ignore as well, true when hidden. getCell returns null if the button is not
        // in mainTable, hence the check.
        if(AppHolder.app.getPlayerState().getStatDefault("fightPit")==0){
            fightPitButton.setVisible(true);
            if(mainTable.getCell(fightPitButton)!=null) {
                IgnoredValue.ignore(mainTable.getCell(fightPitButton), false);
            }
        } else{
            fightPitButton.setVisible(false);
            if(mainTable.getCell(fightPitButton)!=null) {
                IgnoredValue.ignore(mainTable.getCell(fightPitButton), true);
            }
        }
        // Zero-based row of the player: rank 3 with no challenger rows scrolls to row 2; when
        // promoting with 50 challenger rows, rank 1 scrolls to row 50.
        rankList.scrollToRow(arenaData.yourRank.intValue() + yourRank - 1);
        rankList.updateVisualScroll();

        // Each tier banner spans a range of the player's league, offset by the challenger rows,
        // and is added only when that many entries exist. With 12 entries, only the top 5 (rows
        // 0-4) and top 10 (rows 5-9) banners appear.
        if (arenaData.leagueData.size() >= 5)
            rankList.addPendingRow(createBanner(assets, TextKeys.genericTopNumber.format(5), Colors.get("orange")), yourRank, yourRank + 5 - 1);
        if (arenaData.leagueData.size() >= 10)
            rankList.addPendingRow(createBanner(assets, TextKeys.genericTopNumber.format(10), Colors.get("purple")), yourRank + 5, yourRank + 10 - 1);
        if (arenaData.leagueData.size() >= 25)
            rankList.addPendingRow(createBanner(assets, TextKeys.genericTopNumber.format(25), Colors.get("blue")), yourRank + 10, yourRank + 25 - 1);
        if (arenaData.leagueData.size() >= 50)
            rankList.addPendingRow(createBanner(assets, TextKeys.genericTopNumber.format(50), Colors.get("green")), yourRank + 25, yourRank + 50 - 1);

        // Challenger rows sit at the top of the list, so their banner ranges start at row 0 with
        // no offset.
        if (isPromotion) {
            if (arenaData.challengerLeagueData.size() >= 5)
                rankList.addPendingRow(createBanner(assets, TextKeys.genericTopNumber.format(5), Colors.get("orange")), 0, 4);
            if (arenaData.challengerLeagueData.size() >= 10)
                rankList.addPendingRow(createBanner(assets, TextKeys.genericTopNumber.format(10), Colors.get("purple")), 5, 9);
            if (arenaData.challengerLeagueData.size() >= 25)
                rankList.addPendingRow(createBanner(assets, TextKeys.genericTopNumber.format(25), Colors.get("blue")), 10, 24);
            if (arenaData.challengerLeagueData.size() >= 50)
                rankList.addPendingRow(createBanner(assets, TextKeys.genericTopNumber.format(50), Colors.get("green")), 25, 49);
        }

        titleLabel.setText(UiUtils.getTrophyLabel(arenaData.yourTier, arenaData.yourDivision));
        titleLabel.getStyle().fontColor = UiUtils.getTrophyColor(arenaData.yourTier);

        statusLabel.getStyle().fontColor = UiUtils.getTrophyColor(arenaData.yourTier);
        rewardLabel.getStyle().fontColor = UiUtils.getTrophyColor(arenaData.yourTier);

        // A provisional rating or a rank of 0 shows "--" instead of an ordinal.
        if (arenaData.yourInfo.provisional || arenaData.yourRank.intValue() == 0)
            rankLabel.setText("--");
        else
            rankLabel.setText(LocalizedStrings.getOrdinal(arenaData.yourRank.intValue()));

        tierImage.setDrawable(assets.getDrawable(UiUtils.getTrophyIcon(arenaData.yourTier)));
        // Despite its name, previousTier returns the tier and division one promotion ahead, which
        // feeds the reward text.
        Pair<ArenaMode, Integer> nextTier = previousTier(arenaData.yourTier, arenaData.yourDivision);
        rewardLabel.setText(TextKeys.genericPromoteToNextTier.format(UiUtils.getTrophyLabel(nextTier.getFirst(), nextTier.getSecond())));
        refreshStatus();
    }

    /**
     * Updates the fight counter, the "get more" button, the cooldown row and the promotion panel.
     * It runs from createUI before any arenaData exists, so every arenaData access is inside the
     * null check.
     */
    final void refreshStatus() {
        int limit = DailyResetRules.getChanceLimit("fightPit");
        int chances = AppHolder.app.getPlayerState().getStatDefault("fightPit");
        // The count renders as chances over the daily limit, bright blue while fights remain and
        // white at zero.
        countLabel.setText(TextKeys.customFraction.format(
                chances,
                limit,
                chances > 0 ? "bright_blue" : "white"));
        // The count was read before this reset call, so the label reflects the stat as it stood on
        // entry.
        DailyResetRules.resetDailyChances(AppHolder.app.getPlayerState());
        if(chances==0){
            fightPitButton.setVisible(true);
            if(mainTable.getCell(fightPitButton)!=null){
                IgnoredValue.ignore(mainTable.getCell(fightPitButton), false);
            }
        } else{
            fightPitButton.setVisible(false);
            if(mainTable.getCell(fightPitButton)!=null){
                IgnoredValue.ignore(mainTable.getCell(fightPitButton), true);
            }
        }

        // List rows are rebuilt only when the remaining fight count changed since the last
        // rebuild.
        if (chances != lastPitCount){
            rankList.rebuildRows();
            lastPitCount = chances;
        }

        if (arenaData != null) {
            contentContainer.setVisible(true);
            boolean ratingProvisional = arenaData.yourInfo.provisional;

            // A player counts as near promotion only when rated, ranked 5 or better, below the
            // challenger tier and not in the promotion case.
            boolean throneRoomPerson = !ratingProvisional && arenaData.yourRank.intValue() <= 5 &&
                    arenaData.yourTier != ArenaMode.CHALLENGER && !isPromotion;
            // The league must hold at least the promotion league size plus rank minus one entries;
            // for rank 3 that is the constant plus 2, otherwise the flag is cleared.
            if (throneRoomPerson && arenaData.leagueData.size() < ArenaStats.getConstant(ArenaConstantKey.PROMOTION_LEAGUE_SIZE) + arenaData.yourRank.intValue() - 1)
                throneRoomPerson = false;

            // Time left until the next fight, clamped so an expired timer reads as zero rather
            // than negative.
            long cooldownTimer = Math.max(0, AppHolder.app.getPlayerState().getLongStat(TimerType.FIGHT_PIT_ATTACK)
                    - GameTime.serverNow());
            timerLabel.setText(LocalizedStrings.formatDuration(cooldownTimer));

            if (throneRoomPerson) {
                contentContainer.setActor(timerInfoTable);
                // Once the promotion time has passed, timerLeft is negative and the countdown
                // shows a zero duration.
                long timerLeft = arenaData.yourInfo.promotionTime - GameTime.serverNow();
                if(timerLeft<0) {
                    countdownLabel.setText(LocalizedStrings.formatDuration(0,2));
                }
                else {
                    countdownLabel.setText(LocalizedStrings.formatDuration(timerLeft,2));
                }
            } else {
                // Checks run in order, and the first match sets the text: provisional rating,
                // league below the promotion size, a top-5 rank in too small a league, platinum
                // division 1, challenger tier, then the generic promotion hint.
                if (ratingProvisional) {
                    statusLabel.setText(TextKeys.fightPitProvisionalInfo);
                } else if (arenaData.leagueData.size() < ArenaStats.getConstant(ArenaConstantKey.PROMOTION_LEAGUE_SIZE)) {
                    statusLabel.setText(TextKeys.leagueTooFewToPromote);
                } else if (arenaData.yourRank.intValue() <= 5 && arenaData.leagueData.size() < ArenaStats.getConstant(ArenaConstantKey.PROMOTION_LEAGUE_SIZE) + arenaData.yourRank.intValue() - 1) {
                    statusLabel.setText(TextKeys.leagueTooFewToPromote);
                } else if (arenaData.yourTier == ArenaMode.PLATINUM && arenaData.yourDivision == 1) {
                    statusLabel.setText(TextKeys.fightPitPlatinumInfo);
                } else if (arenaData.yourTier == ArenaMode.CHALLENGER) {
                    statusLabel.setText(TextKeys.fightPitChallengerInfo);
                } else {
                    statusLabel.setText(TextKeys.fightPitPromoteInfo);
                }
                contentContainer.setActor(promotionTable);
            }
        } else{
            contentContainer.setVisible(false);
        }

        // The cooldown row is hidden once the timer expires, or when no fights remain even with a
        // running timer; it is visible only with a running cooldown and fights left. Every branch
        // passes false for the label's cell.
        if(AppHolder.app.getPlayerState().getLongStat(TimerType.FIGHT_PIT_ATTACK) - GameTime.serverNow() <= 0L){
            timerRowTable.setVisible(false);
            IgnoredValue.ignore(timerRowTable.getCell(timerLabel), false);
        }
        else if(AppHolder.app.getPlayerState().getStatDefault("fightPit")==0){
            timerRowTable.setVisible(false);
                IgnoredValue.ignore(timerRowTable.getCell(timerLabel), false);
        } else{
            timerRowTable.setVisible(true);
            IgnoredValue.ignore(timerRowTable.getCell(timerLabel), false);
        }
    }

    @Override
    public void createUI() {
        // Widgets are built in dependency order: the labels and contentContainer must exist before
        // buildTierPanel and buildInfoPanel add them, and everything must exist before the
        // refreshStatus call at the end.
        super.createUI();

        ShadedButton infoButton = new ShadedButton(assets.getDrawable("base/info"));
        infoButton.addListener(new TeamRankingInfoClickListener(this));

        StyledLabel title = UiFactory.createLabel(TextKeys.fightPit, FontFace.Klepto_Shadow, 30, "white");
        Table topBar = new Table();
        topBar.setBackground(assets.getDrawable("base/hud_texture"));
        topBar.add(title);
        topBar.add(infoButton).size(UiUtils.scaleDp(30));
        // The title and info button replace the content of the shared currency bar container.
        currencyBar.getContainer().setActor(topBar);

        rankLabel = new StyledLabel("", UiFactory.createFont(FontFace.Klepto_Shadow, 26, "white"), AppHolder.app.getFontProvider());

        titleLabel = new StyledLabel("", UiFactory.createFont(FontFace.Klepto_Shadow, 20, "white"), AppHolder.app.getFontProvider());

        tierImage = new Image(null, Scaling.fit);
        tierImage.setAlign(Align.top);

        countdownLabel = UiFactory.createWrappedLabel(" ", FontFace.Swanse_Shadow, 16, "green", Align.center);
        // The timer region is wrapped in ZeroMinSizeDrawable so the background draws behind the
        // label.
        countdownLabel.getStyle().background = new ZeroMinSizeDrawable(assets.getRegion("base/timer"));

        statusLabel = UiFactory.createWrappedLabel(TextKeys.fightPitPromoteInfo, FontFace.Swanse_Shadow, 13, "white", Align.center);

        timerLabel = UiFactory.createWrappedLabel(TextKeys.fightPitPromoteInfo, FontFace.Swanse_Shadow, 14, "green", Align.center);
        timerLabel.getStyle().background = new ZeroMinSizeDrawable(assets.getRegion("base/timer"));
        timerRowTable.add(timerLabel);

        rewardLabel = UiFactory.createWrappedLabel("", FontFace.Swanse_Shadow, 12, "soft_blue", Align.center);

        promotionTable = new Table();
        promotionTable.add(statusLabel).expandX().fillX();

        timerInfoTable = new Table();
        timerInfoTable.add(UiFactory.createWrappedLabel(TextKeys.fightPitPromoteRule, FontFace.Swanse_Shadow, 12, "soft_blue", Align.center)).expandX().fillX();
        timerInfoTable.row();
        timerInfoTable.add(countdownLabel).expandX().fillX();
        timerInfoTable.row();
        timerInfoTable.add(rewardLabel).expandX().fillX();

        // Starts on timerInfoTable; refreshStatus swaps it for promotionTable when the player is
        // not near promotion.
        contentContainer = new Container<Actor>();
        contentContainer.fillX();
        contentContainer.setActor(timerInfoTable);

        countLabel = UiFactory.createLabel( "", FontFace.Swanse_Shadow, 18, "white");
        Button redeemPit = new IconLabelOverlay(assets, "common/icon_arena_coin", ButtonStyle.BLUE, TextKeys.redeem, 14);
        redeemPit.addListener(new OpenFightPitListener(this));
        fightPitButton = UiFactory.createLabeledButtonSized(assets, TextKeys.getMore, 13, ButtonStyle.BLUE);
        fightPitButton.addListener(new ResetFightPitListener(this));

        mainTable = new Table();
        mainTable.padRight(mainTable.getPadRight() + UiUtils.scaleDp(2));
        mainTable.padLeft(mainTable.getPadLeft() + UiUtils.scaleDp(0));
        mainTable.top();
        mainTable.defaults().space(UiUtils.scaleDp(3));
        mainTable.pad(UiUtils.scaleDp(5));
        mainTable.add(buildTierPanel()).expandY().fillY().padTop(UiUtils.scaleDp(5));
        mainTable.row();
        mainTable.add(buildInfoPanel()).pad(UiUtils.scaleDp(8)).expandX().fillX();
        mainTable.row();
        // Negative top padding pulls the "get more" button up into the info panel above it.
        mainTable.add(fightPitButton).padTop(UiUtils.scaleDp(-25)).padBottom(UiUtils.scaleDp(-5));
        mainTable.row();
        mainTable.add(redeemPit).bottom().padBottom(UiUtils.scaleDp(5)).padTop(UiUtils.scaleDp(5));

        FightPitEntryListener actionMenu = new FightPitEntryListener(this);
        // The list adapter and row action listener both receive this screen.
        rankList = new VirtualListPane(new FightPitListAdapter(this, actionMenu));
        // A loading indicator is shown until the first update arrives. refresh then swaps
        // it for the "league is empty" view.
        rankList.setEmptyView(new LoadingDotsTable(new SmoothLabelStyle("Swanse", 20, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider())));
        Table tierTable = new Table();
        tierTable.add(rankList).expand().fill();

        Stack contentTableHolder = new Stack();
        contentTableHolder.add(createBackground(1f));
        contentTableHolder.add(tierTable);

        Table contentHolderTable = new Table();
        contentHolderTable.setColor(new Color(255));
        // The tier column sits left of the ranking list; the list's Stack layers it over a fully
        // dimmed background from createBackground(1f).
        contentHolderTable.add(mainTable).expandY().fillY().padTop(UiUtils.scaleDp(-7)).padBottom(UiUtils.scaleDp(-5));
        contentHolderTable.add(contentTableHolder).expand().fill().padLeft(UiUtils.scaleDp(0)).padRight(UiUtils.scaleDp(2)).padTop(UiUtils.scaleDp(-3));

        // Brings mainTable forward so its negative paddings draw it over the neighboring list
        // area.
        mainTable.toFront();
        contentTable.add(contentHolderTable).expand().fill();
        refreshStatus();

    }

    /**
     * Builds a rank-range banner: a ranking-banner background, tinted when a color is given, with
     * a centered title near the top. The Container shifts it left by 12% of the banner's preferred
     * width, so a 200-pixel banner gets a left pad of -24.
     */
    public static WidgetGroup createBanner(AtlasSkin assets, String title, Color tagColor) {
        Table bannerTable = new Table();
        if (tagColor != null)
            bannerTable.setColor(tagColor);
        bannerTable.setBackground(assets.getDrawable("base/ranking_banner"));
        bannerTable.padTop(0.0F);

        Label bannerText = UiFactory.createLabel(title, FontFace.Klepto_Shadow, 22, "white");
        bannerText.setAlignment(Align.center);
        bannerTable.add(bannerText).expand().top().padTop(UiUtils.scaleDp(20));
        return new Container<WidgetGroup>(bannerTable).padLeft(-bannerTable.getPrefWidth() * 0.12f).fill();
    }

    @Override
    public void show() {
        super.show();
        // A player with an empty name gets a blocking name-change dialog before the league is
        // usable.
        if (game.getPlayerState().getName().isEmpty())
            new NameChangeDialog(TextKeys.fightPitNameReq).blockInput().show();

        // rankList is set only in createUI, hence the null check before rebuilding rows.
        if (rankList != null)
            rankList.rebuildRows();

        // The relegation check runs before the promotion check on every show.
        showRelegationPopup(game.getPlayerState());
        showPromotionPopup(game.getPlayerState());
    }

    /**
     * Returns true when the profile's current zone is anything but DEFAULT, after creating a
     * promotion dialog for that zone and its index with input blocked.
     */
    public static boolean showPromotionPopup(PlayerProfile profile) {
        ArenaMode mode = profile.getCurrentZone();
        boolean handled = false;

        if (mode != ArenaMode.DEFAULT) {
            new ArenaPromotionDialog(mode, profile.getCurrentZoneIndex()).blockInput();
            handled = true;
        }
        return handled;
    }

    /**
     * Returns true and shows a demotion dialog when the profile's pending zone is not DEFAULT;
     * otherwise it does nothing and returns false.
     */
    public static boolean showRelegationPopup(PlayerProfile profile) {
        ArenaMode mode = profile.getPendingZone();
        boolean handled = false;

        if (mode != ArenaMode.DEFAULT){
            new FightPitDemotionDialog(mode, profile.getPendingZoneIndex()).show();
            handled = true;
        }
        return handled;
    }


    /**
     * Layers a spotlight, the centered tier image and the bottom-right rank label in one Stack.
     * That Stack goes in a 75dp cell of the tier frame, with contentContainer below it, and the
     * title sits above the frame.
     */
    private Table buildTierPanel() {
        Stack tierImageAndRankContainer = new Stack();
        Table spotlightTable = new Table();
        // The negative bottom pad lets the spotlight image extend below its cell.
        spotlightTable.add(new Image(assets.getDrawable("base/spotlight"))).padBottom(UiUtils.scaleDp(-68));
        tierImageAndRankContainer.add(spotlightTable);
        tierImageAndRankContainer.add(wrapCentered(tierImage));

        Table rankTable = new Table();
        rankTable.add(rankLabel).expand().bottom().right().padBottom(UiUtils.scaleDp(8)).padLeft(UiUtils.scaleDp(3));
        tierImageAndRankContainer.add(rankTable);
        tierFrameTable = new Table();
        tierFrameTable.setBackground(assets.getDrawable("base/tier_frame_patch"));
        tierFrameTable.add(tierImageAndRankContainer).size(UiUtils.scaleDp(75)).padBottom(UiUtils.scaleDp(2)).padTop(UiUtils.scaleDp(2));
        tierFrameTable.row();
        tierFrameTable.add(contentContainer).expandY().expandX().fill().padLeft(UiUtils.scaleDp(7)).padRight(UiUtils.scaleDp(7)).padTop(UiUtils.scaleDp(-10)).padBottom(UiUtils.scaleDp(-5));

        // Build the panel table.
        Table panel = new Table();
        panel.add(titleLabel).padBottom(UiUtils.scaleDp(-10)).padTop(UiUtils.scaleDp(-3));
        panel.row();
        panel.add(tierFrameTable).expandY().fillY().width(UiUtils.scaleDp(95)).padBottom(UiUtils.scaleDp(10));

        // The title's negative bottom pad overlaps the frame; moving it to the front keeps the
        // title drawn on top.
        titleLabel.toFront();
        return panel;
    }
    /**
     * Layers a 40% black dimmer under a table with the "fights left" caption, the count label and
     * the shared timerRowTable. It returns the Stack for mainTable to add.
     */
    private Stack buildInfoPanel() {
        Table countTable = new Table();

        Stack buttonPanel = new Stack();
        buttonPanel.add(createDimmer());
        timerRowTable.setBackground(new ZeroMinSizeDrawable(assets.getRegion("base/timer")));
        countTable.add(countLabel).expand().padTop(UiUtils.scaleDp(6)).padBottom(UiUtils.scaleDp(3));
        countTable.row();
        countTable.add(timerRowTable).expandX().fillX().padBottom(UiUtils.scaleDp(2));
        // Build the rest of the pane.
        Table table = new Table();
        table.add(UiFactory.createLabel(TextKeys.fightsLeft + ":", FontFace.Klepto_Shadow, 16, "soft_orange")).padTop(UiUtils.scaleDp(-14)).padBottom(UiUtils.scaleDp(5));
        table.row();
        table.add(countTable).padTop(UiUtils.scaleDp(-9)).expandX().fillX().center();
        table.center();

        // Moves countTable behind the caption, which overlaps it through the negative top padding.
        countTable.toBack();
        table.row();
        buttonPanel.add(table);
        return buttonPanel;
    }

  /**
   * An expanded cell centers the actor in the space the wrapper gets from its parent.
   */
  private Table wrapCentered(Actor actor) {
        Table cellWrapper = new Table();
        cellWrapper.add(actor).expand();
        return cellWrapper;
  }

    // Tier and division reached by the next promotion; the challenger tier stays as it is.
    private Pair<ArenaMode, Integer> previousTier(ArenaMode tier, int div) {
        // Moves down one division; from division 1 it wraps to division 5 of the next ArenaMode by
        // ordinal. For example, division 3 gives division 2 of the same tier, and division 1 gives
        // division 5 of the next tier.
        if (tier == ArenaMode.CHALLENGER) return new Pair<ArenaMode, Integer>(tier, div);
        int nextDiv = div - 1;
        if (nextDiv <= 0) {
            nextDiv = 5;
            tier = ArenaMode.getCachedValues()[tier.ordinal() + 1];
        }
        return new Pair<ArenaMode, Integer>(tier, nextDiv);
    }

    @Override
    public boolean handleKeyEvent(GruntMessage event) {
        boolean handled = true;
        if (event instanceof ArenaUpdateMessage) {
            // Each update replaces arenaData wholesale; isPromotion is recomputed from it before
            // refresh reads both.
            arenaData = ((ArenaUpdateMessage)event).updateInfo;
            isPromotion=(arenaData.yourTier == ArenaMode.PLATINUM && arenaData.yourDivision == 1 && arenaData.yourRank == 1);
            refresh();
        } else if (event instanceof ArenaPromotion) {
            showPromotionPopup(AppHolder.app.getPlayerState());
        } else if (event instanceof ArenaDemotion) {
            showRelegationPopup(AppHolder.app.getPlayerState());
        } else {
            // Events other than the three arena messages are reported as unhandled.
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean isOverlay() {
        return true;
    }

    /**
     * Tints the generic background black, with the given dimming as alpha, so 1f is fully opaque
     * and 0f fully transparent.
     */
    protected Image createBackground(float dimming) {
        Image bg = new BackgroundImage(assets.getDrawable("common/generic_bg"));

        Color color = Colors.get("black");
        bg.setColor(color.r, color.g, color.b, dimming);
        return bg;
    }
    /**
     * A black box at 40% alpha, placed behind the info panel's count and timer.
     */
    protected Image createDimmer() {
        return UiFactory.createColoredBox(assets, 0f, 0f, 0f, 0.4f, true);
    }

}
