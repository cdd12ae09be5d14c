package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.action.IdleTimedAction;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.PopupStyle;

/** A dialog window for viewing daily sign-in rewards and claiming them. */
public class HeroClaimWindow extends DialogWindow {

    /** The grid that holds the daily reward panels */
    private Table heroGrid = new Table();

    /** Scroll pane containing the hero grid */
    private ScrollPane scrollPane5;

    /** Panel for claiming the current day's reward */
    private ClaimPanel claimPanel;

    /**
     * Builds a five-column grid of day cards, the claim panel for the current day, and refresh
     * listeners.
     */
    public HeroClaimWindow() {
        super(PopupStyle.INFO_HEADER, TextKeys.signinWindowTitle.toString());

        // Add the hero claim panels to the grid table
        heroGrid.padTop(UiUtils.scaleDp(30));
        // uniform() gives every cell the same size, 10% of the screen width, so rows line up.
        heroGrid.defaults().uniform().space(UiUtils.scaleDp(3)).size(UiUtils.widthPercent(10));
        int index = 0;

        for (Reward reward : DailySignIn.getRewards(AppHolder.app.getPlayerState())) {
            // One panel per day, five to a row
            ClaimRewardPanel panel = new ClaimRewardPanel(this.assets);
            panel.setHighlighted(true);
            // Days are numbered from 0 in reward order, so grid child i is day i; updateHero
            // relies on this.
            panel.bindDay(index++);
            heroGrid.add(panel);
            // The child count goes 1, 2, ... after each add, so a row break comes after every
            // fifth card; with 7 rewards that is one break, after day 4.
            if (heroGrid.getChildren().size % 5 == 0) {
                heroGrid.row();
            }
        }

        // Wrap the grid in a scroll pane
        Table holder1 = new Table();
        holder1.add(heroGrid).expand().fill();
        holder1.row();
        // An empty 24dp spacer below the grid leaves room at the end of the scroll.
        holder1.add().height(UiUtils.scaleDp(24));
        scrollPane5 = new ScrollPane(holder1);
        scrollPane5.getStyle().background = assets.getDrawable("base/tooltip");
        // Horizontal scrolling is turned off, so only vertical scrolling remains.
        scrollPane5.setScrollingDisabled(true, false);

        // Add the claim panel
        claimPanel = new ClaimPanel(assets, this);
        claimPanel.refreshForHero(DailySignIn.getCurrentDay(AppHolder.app.getPlayerState()));

        Stack stack = new Stack();
        stack.add(scrollPane5);
        stack.add(new Container<>(new Image(assets.getDrawable("base/divider"))).fillY().right());

        // Finally, add everything to the overlay content
        overlayContent.add(stack).uniformY().fill().padLeft(UiUtils.scaleDp(0));
        overlayContent.add(claimPanel).uniformY().fill().expandX().minWidth(UiUtils.scaleDp(160)).padTop(UiUtils.scaleDp(5));
        // Sent to the back so the panel draws beneath the scroll stack and its divider where they
        // overlap.
        claimPanel.toBack();

        // Ping for a refresh
        if (DailySignIn.getEventTime() <= GameTime.serverNow()) {
            ServerRequests.refreshSpecialEvents();
        }

        // Register listeners to auto-update the panel data.
        registerListener(IdleTimedAction.class, new ClaimRefreshListener(this));
        registerListener(RepeatActionTask.class, new VipLevelRefreshListener(this));
    }

    /**
     * Reapplies claim state to one grid card. startDay must be a valid grid index, or get throws.
     */
    public void updateHero(int startDay) {
        ((ClaimRewardPanel) heroGrid.getChildren().get(startDay)).applyClaimState(DailySignIn.getClaimStatus(AppHolder.app.getPlayerState(), startDay), true);
    }

    @Override
    protected String getTitle() {
        return TextKeys.signinInfoDetails.toString();
    }
}
