/*
 * Dialog for the fight pit cooldown. A banner pairs a wait button showing the remaining time with
 * a gem-priced skip button, plus a hint naming the first VIP level with the cooldown-clearing
 * perk. TimestampedTask events reach blockInput, which writes the time from unblockInput into the
 * wait button. The wait button and the back key close the window and report false to
 * closeCallback, while PitCloseListener handles the skip button.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.game.data.arena.ArenaConstantKey;
import com.prirevik.dragonslayer.game.data.arena.ArenaStats;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.action.TimestampedTask;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.arena.TimerType;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.badlogic.gdx.scenes.scene2d.PBStage;

public class FightPitWindow extends DialogWindow {
    // member variables
    private Button skipButton;
    /**
     * The cost text is fixed at construction from the SKIP_COOLDOWN_COST constant, prefixed with
     * "x".
     */
    private Label gemCostLabel;
    /**
     * Holds the remaining-time text. It starts empty and gets text only when blockInput runs.
     */
    private LabeledButton cooldownLabel;
    /**
     * Optional. Null means closing reports to no one, and it is read by ClosePitListener and
     * onBackPressed.
     */
    BooleanCallback closeCallback;

    public FightPitWindow() {
        super("");
        // register event listeners
        registerListener(TimestampedTask.class, new FightPitRefreshListener(this));

        // Banner holding the wait and skip sections
        TextBanner banner = new TextBanner(assets, TextKeys.arenaCooldownFight, FontFace.Klepto_Shadow, 22, "soft_orange");

        // Wait countdown button
        this.cooldownLabel = UiFactory.createLabeledButtonWithFont(assets, "", FontFace.Klepto_Shadow, 18, ButtonStyle.BLUE);

        // Gem cost button
        this.skipButton = UiFactory.createButton(assets, ButtonStyle.BLUE);

        Table gemTable = new Table();

        this.gemCostLabel =
                UiFactory.createLabel(
                        "x" + ArenaStats.getConstant(ArenaConstantKey.SKIP_COOLDOWN_COST),
                        FontFace.Klepto_Shadow,
                        18,
                        "white");
        Image gemImage = new Image(assets.getDrawable("common/icon_gem"), Scaling.fit);
        // The icon is sized square to the label's preferred height, so it stays level with the
        // text at any font size.
        gemTable.add(gemImage).size(this.gemCostLabel.getPrefHeight());
        gemTable.add(this.gemCostLabel);
        this.skipButton.add(gemTable);

        this.cooldownLabel.addListener(new ClosePitListener(this));
        this.skipButton.addListener(new PitCloseListener(this));

        // Place both sections inside the banner
        Table waitTable = new Table();
        // Negative scaled paddings let the caption and the button overlap their neighbours instead
        // of leaving a gap.
        waitTable
                .add(UiFactory.createLabel(TextKeys.wait, FontFace.Klepto_Shadow, 18, "white"))
                .padLeft(UiUtils.scaleDp(-8));
        waitTable.row();
        // The button fills the row height, and the 100 dp minimum width leaves room for the
        // countdown text.
        waitTable
                .add(this.cooldownLabel)
                .expandY()
                .fillY()
                .minWidth(UiUtils.scaleDp(100))
                .padTop(UiUtils.scaleDp(-8))
                .padLeft(UiUtils.scaleDp(-8));

        Table skipTable = new Table();
        skipTable
                .add(UiFactory.createLabel(TextKeys.fightNow, FontFace.Klepto_Shadow, 18, "white"))
                .padRight(UiUtils.scaleDp(-8));
        skipTable.row();
        skipTable
                .add(this.skipButton)
                .expandY()
                .fillY()
                .minWidth(UiUtils.scaleDp(100))
                .padTop(UiUtils.scaleDp(-8))
                .padRight(UiUtils.scaleDp(-8));

        // uniformY gives both sections the same height, so the two buttons line up.
        banner.add(waitTable).padRight(UiUtils.scaleDp(8)).uniformY().fillY();
        banner.add(skipTable).padLeft(UiUtils.scaleDp(8)).uniformY().fillY();

        // VIP unlock hint below the skip section
        banner.row();
        // The empty cell pushes the VIP hint into the second column, under the skip section.
        banner.add();
        // The hint text is built once, from the first VIP level that has the cooldown-clearing
        // bonus.
        banner.add(
                        UiFactory.createLabel(
                                TextKeys.genericVipRequiresLevel.format(
                                        VIPStats.getFirstLevelWithPerk(
                                                BonusType.CLEAR_FIGHT_PIT_COOLDOWN)),
                                FontFace.Swanse_Shadow,
                                13,
                                "orange"))
                .padTop(UiUtils.scaleDp(0))
                .padBottom(UiUtils.scaleDp(12))
                .padRight(UiUtils.scaleDp(-15));

        // Put The Text And Cooldown In The Correct Z Order
        this.cooldownLabel.toBack();
        // toBack moves both buttons to the start of their tables' child lists. They draw first, so
        // the captions that overlap them through negative padding stay visible on top.
        this.skipButton.toBack();

        // add the banner
        this.backgroundContent
                .add(banner)
                .expand()
                .fill()
                .padTop(UiUtils.scaleDp(0))
                .padBottom(UiUtils.scaleDp(10))
                .padRight(UiUtils.scaleDp(15))
                .padLeft(UiUtils.scaleDp(15));

        // The stage's click sound is disabled for this button, and its name marks it as the
        // tutorial's close-window target.
        Button closeButton =
                UiFactory.createButtonFromPaths(
                        assets, "base/button_close", "base/button_close_on");
        PBStage.disableClickSound(closeButton);
        closeButton.setName(TutorialTarget.CLOSE_WINDOW.name());
        closeButton.addListener(new MenuCloseListener(this));
    }

    @Override
    protected boolean shouldBlockInput() {
        return true;
    }

    public FightPitWindow setCloseCallback(BooleanCallback closeCallback) {
        this.closeCallback = closeCallback;
        return this;
    }

    @Override
    public void onBackPressed() {
        // Back reports false before closing, which is the reverse of ClosePitListener's order.
        if (closeCallback != null) {
            closeCallback.onResult(false);
        }
        close();
    }

    /**
     * Refreshes the wait button's text with the remaining cooldown and changes no other state.
     */
    final void blockInput() {
        // Set the remaining time on the fight cooldownLabel
        this.cooldownLabel.setText(LocalizedStrings.formatDuration(this.unblockInput(), 2));
    }

    /**
     * The FIGHT_PIT_ATTACK timer minus server time, clamped at zero. A timer 90 units ahead gives
     * 90, and one already passed gives 0, so the countdown never goes negative.
     */
    private long unblockInput() {
        long diff =
                session.getLongStat(TimerType.FIGHT_PIT_ATTACK)
                        - GameTime.serverNow();
        return Math.max(0, diff);
    }
}
