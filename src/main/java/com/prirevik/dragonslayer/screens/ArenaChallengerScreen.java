/*
 * Builds the challenger-league arena screen. The constructor sends a GetArenaInfo request with a
 * UnitEventListener registered for ArenaInfo replies. createUI then lays out three parts: a title
 * in the currency bar, a side column with the trophy tier badge and the rewards, and a
 * VirtualListPane of challengers fed by ChallengeListAdapter. The list shows loading dots until
 * refresh runs. refresh swaps in an empty-league message, rebuilds the rows and adds rank banners,
 * and it reads challengerType, so that field must be assigned first. The rewards column comes from
 * ArenaStats for challenger mode alone and does not depend on the server reply.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.common.ui.virtuallist.VirtualListPane;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.arena.ArenaReward;
import com.prirevik.dragonslayer.game.data.arena.ArenaStats;
import com.prirevik.dragonslayer.arena.ArenaInfo;
import com.prirevik.dragonslayer.arena.ArenaMode;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.GetArenaInfo;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;
import com.prirevik.dragonslayer.ui.dialog2.ZeroMinSizeDrawable;
import com.prirevik.dragonslayer.herocard.LoadingDotsTable;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.Map;

public class ArenaChallengerScreen extends BaseScreen {

    /**
     * Package-private and assigned outside this class; refresh dereferences it, so it must be
     * non-null before refresh runs.
     */
    ArenaInfo challengerType;
    private VirtualListPane scrollPane;

    /**
     * Passes the screen name to BaseScreen, then sends the arena request at once, so loading
     * starts as soon as the screen object exists, separate from createUI.
     */
    public ArenaChallengerScreen() {
        super("ArenaChallengerScreen");
        GetArenaInfo arenaRequest = new GetArenaInfo();
        arenaRequest.addListener(ArenaInfo.class, new UnitEventListener(this, arenaRequest));
        this.game.getServerConnection().send(arenaRequest);
    }

    @Override
    public void createUI() {
        super.createUI();
        StyledLabel title = UiFactory.createLabel(TextKeys.fightPitChallenger, FontFace.Klepto_Shadow, 30, "white");
        Table titleTable = new Table();
        titleTable.setBackground(assets.getDrawable("base/hud_texture"));
        titleTable.add(title);
        // The title table replaces the currency bar container's actor, so this header shows the
        // screen title in that slot.
        this.currencyBar.getContainer().setActor(titleTable);
        this.scrollPane = new VirtualListPane(new ChallengeListAdapter(this));
        // Shown while the list has no rows; refresh later replaces it with the empty-league title,
        // so loading dots appear only before the data arrives.
        this.scrollPane.setEmptyView(new LoadingDotsTable(new SmoothLabelStyle("Swanse", 20, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider())));
        Table sidePanel = new Table();
        sidePanel.setBackground(this.assets.getDrawable("base/border_sidebar_patch"));
        // getPadRight returns the padding the sidebar patch already supplies, so these two lines
        // widen it by 4 scaled dp on each side rather than replacing it.
        sidePanel.padRight(sidePanel.getPadRight() + UiUtils.scaleDp(4.0f));
        sidePanel.padLeft(sidePanel.getPadLeft() + UiUtils.scaleDp(4.0f));
        sidePanel.add(createTierPanel());
        sidePanel.row();
        // expandY lets the rewards panel take the height left under the tier panel.
        sidePanel.add(createRewardsPanel()).expandY();
        Table allyPanel = new Table();
        allyPanel.add(this.scrollPane).expand().fill();
        Table container = new Table();
        container.setColor(new Color(255));
        container.setBackground(this.assets.getDrawable("common/generic_bg"));
        container.add(sidePanel).expandY().fillY();
        // The negative left pad of 8 dp tucks the list under the side panel's border, and toFront
        // on the next line makes the side panel draw over that overlap.
        container.add(allyPanel).expand().fill().padLeft(UiUtils.scaleDp(-8.0f)).padRight(UiUtils.scaleDp(4.0f));
        sidePanel.toFront();
        this.contentTable.add(container).expand().fill();
    }

    /**
     * Rebuilds the list rows and then re-adds the rank banners. Each banner covers a row range:
     * top 5 covers indices 0–4, top 10 covers 5–9, top 25 covers 10–24 and top 50 covers 25–49. A
     * banner is added only when the league has at least as many entries as its top number. For
     * example, 12 entries get the top-5 and top-10 banners but not the top-25 one.
     */
    final void refresh() {
        // Once data is in, an empty league shows a message instead of the loading dots.
        this.scrollPane.setEmptyView(UiFactory.createTitleTable(TextKeys.leagueIsEmpty.toString()));
        this.scrollPane.rebuildRows();
        // Pending banners are cleared before being re-added, so calling refresh again does not
        // stack duplicate banners.
        this.scrollPane.clearPendingRows();
        if (this.challengerType.challengerLeagueData.size() >= 5) {
            this.scrollPane.addPendingRow(ArenaLeagueScreen.createBanner(this.assets, TextKeys.genericTopNumber.format(5), Colors.get("orange")), 0, 4);
        }
        if (this.challengerType.challengerLeagueData.size() >= 10) {
            this.scrollPane.addPendingRow(ArenaLeagueScreen.createBanner(this.assets, TextKeys.genericTopNumber.format(10), Colors.get("purple")), 5, 9);
        }
        if (this.challengerType.challengerLeagueData.size() >= 25) {
            this.scrollPane.addPendingRow(ArenaLeagueScreen.createBanner(this.assets, TextKeys.genericTopNumber.format(25), Colors.get("blue")), 10, 24);
        }
        if (this.challengerType.challengerLeagueData.size() >= 50) {
            this.scrollPane.addPendingRow(ArenaLeagueScreen.createBanner(this.assets, TextKeys.genericTopNumber.format(50), Colors.get("green")), 25, 49);
        }
    }

    /**
     * Builds the challenger trophy icon centred in a 65 dp square above a wrapped description. The
     * frame is tinted with the challenger trophy colour, and a coloured heading sits above it in a
     * column 100 dp wide that fills its height.
     */
    private Table createTierPanel() {
        Stack tabIcon = new Stack();
        // wrapInTable gives the image an expanding cell, which centres it inside the stack.
        tabIcon.add(wrapInTable(new Image(this.assets, UiUtils.getTrophyIcon(ArenaMode.CHALLENGER))));
        Table panel = new Table();
        panel.setBackground(this.assets.getDrawable("base/tier_frame_patch"));
        panel.add(tabIcon).size(UiUtils.scaleDp(65.0f));
        panel.row();
        panel.add(UiFactory.createWrappedLabel(TextKeys.arenaTopPlayers, FontFace.Swanse_Shadow, 12, "soft_blue", 1)).expandY().expandX().fill().padLeft(UiUtils.scaleDp(10.0f)).padRight(UiUtils.scaleDp(10.0f));
        // The table's colour tints its frame patch background.
        panel.setColor(UiUtils.getTrophyColor(ArenaMode.CHALLENGER));
        Table result = new Table();
        result.add(UiFactory.createColoredLabel(TextKeys.fightPitChallenger, FontFace.Klepto_Shadow, 16, UiUtils.getTrophyColor(ArenaMode.CHALLENGER)));
        result.row();
        result.add(panel).expandY().fillY().width(UiUtils.scaleDp(100.0f));
        return result;
    }

    /**
     * Lists the reward ArenaStats returns for challenger mode with arguments 1 and 1. It shows
     * diamonds, gold and fight tokens in that order, then one row per item entry in the map's
     * iteration order. The three currency rows are always added, even when an amount is zero.
     */
    private Table createRewardsPanel() {
        Table rewardsTable = new Table();
        rewardsTable.setBackground(new ZeroMinSizeDrawable(this.assets.getRegion("base/border_awards")));
        rewardsTable.padLeft(UiUtils.scaleDp(8.0f)).padRight(UiUtils.scaleDp(8.0f)).padBottom(UiUtils.scaleDp(8.0f)).padTop(UiUtils.scaleDp(16.0f));
        // Every reward row is left-aligned with 2 dp of space above and below.
        rewardsTable.defaults().left().padTop(UiUtils.scaleDp(2.0f)).padBottom(UiUtils.scaleDp(2.0f));
        ArenaReward reward = ArenaStats.getReward(ArenaMode.CHALLENGER, 1, 1);
        addCurrencyRow(rewardsTable, reward.getDiamonds(), CurrencyType.DIAMONDS);
        rewardsTable.row();
        addCurrencyRow(rewardsTable, reward.getGold(), CurrencyType.GOLD);
        rewardsTable.row();
        addCurrencyRow(rewardsTable, reward.getFightTokens(), CurrencyType.FIGHT_TOKENS);
        rewardsTable.row();
        for (Map.Entry<ItemType, Integer> itemReward : reward.getItems().entrySet()) {
            addItemRow(rewardsTable, itemReward.getValue().intValue(), itemReward.getKey());
            rewardsTable.row();
        }
        Table labeledRewardsTable = new Table();
        labeledRewardsTable.add(UiFactory.createLabel(TextKeys.rewards, FontFace.Klepto_Shadow, 20, "soft_orange")).padBottom(UiUtils.scaleDp(4.0f));
        labeledRewardsTable.row();
        // The negative top pad of 12 dp pulls the bordered table up under the heading; toBack on
        // the next line draws the border first so the heading stays on top.
        labeledRewardsTable.add(rewardsTable).padTop(UiUtils.scaleDp(-12.0f));
        rewardsTable.toBack();
        return labeledRewardsTable;
    }

    /**
     * The icon's size is set from the text's preferred height, so the icon and the formatted
     * number share one line height.
     */
    private void addCurrencyRow(Table table, int reward, CurrencyType type) {
        Label txt = new StyledLabel(UiUtils.formatCount(reward), UiFactory.createFont(FontFace.Swanse_Shadow, 14, "white"), AppHolder.app.getFontProvider());
        Table tempTabel = new Table();
        tempTabel.add(new Image(this.assets.getDrawable(UiUtils.getCurrencyIcon(type)))).size(txt.getPrefHeight());
        tempTabel.add(txt).left().padLeft(UiUtils.scaleDp(2.0f));
        table.add(tempTabel);
    }

    /**
     * Same layout as addCurrencyRow, but with a highlighted ItemCard as the icon and an "x" before
     * the count, for example "x3" for a reward of 3.
     */
    private void addItemRow(Table table, int reward, ItemType type) {
        Label txt = new StyledLabel("x" + UiUtils.formatCount(reward), UiFactory.createFont(FontFace.Swanse_Shadow, 14, "white"), AppHolder.app.getFontProvider());
        ItemCard item = new ItemCard(this.assets, type);
        item.setHighlighted(true);
        Table tempTabel = new Table();
        tempTabel.add(item).size(txt.getPrefHeight());
        tempTabel.add(txt).left().padLeft(UiUtils.scaleDp(2.0f));
        table.add(tempTabel);
    }

    /**
     * The expanding cell centres the actor in whatever space the parent gives the table.
     */
    private Table wrapInTable(Actor actor) {
        Table result = new Table();
        result.add(actor).expand();
        return result;
    }
}
