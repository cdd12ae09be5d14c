/*
 * Builds the crypt side panel as a scene2d table and fills its value widgets from the owning
 * screen's crypt data. The constructor lays out a fixed widget tree once and keeps references to
 * the six widgets that change. refresh() then only rewrites their text, color and countdown state,
 * so it can be called again whenever the owner's data changes. If the owner has no crypt data,
 * refresh leaves everything as built: empty values and a hidden countdown. The on/off switch at
 * the bottom reports to CryptToggleListener, which reaches the owner through this panel's owner
 * field.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.ui.CountdownLabel;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.ui.dialog2.OnOffSwitch;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class CryptStatusPanel extends Table {
    /**
     * Screen whose assets, crypt data and room helpers the panel reads. It is package-visible so
     * CryptToggleListener can reach the owner through the panel.
     */
    final CryptScreen owner;

    /**
     * Created with an end time of 0 and kept hidden until the first refresh that finds crypt data.
     */
    private CountdownLabel countdownTimer;
    private Label levelLabel;
    private Label countLabel;
    private Label progressLabel;
    private Label rankLabel;
    private Label statusLabel;

    public CryptStatusPanel(CryptScreen owner) {
        this.owner = owner;

        this.setBackground(owner.assets.getDrawable("base/crypt_bg"));

        Label title = UiFactory.createLabel(TextKeys.cryptTitle, FontFace.Klepto_Shadow, 22, "soft_orange");

        this.progressLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 18, "white");
        this.progressLabel.setAlignment(Align.center);

        Label pointsLabel = UiFactory.createLabel(TextKeys.cryptPointsHeader, FontFace.Klepto_Shadow, 12, "soft_orange");
        pointsLabel.setAlignment(Align.center);

        this.levelLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 14, "bright_blue");
        this.levelLabel.setAlignment(Align.center);

        Label statusLabelTop = UiFactory.createLabel(TextKeys.cryptCountHeader, FontFace.Klepto_Shadow, 12, "soft_orange");
        statusLabelTop.setAlignment(Align.center);

        this.countLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 14, "white");
        this.countLabel.setAlignment(Align.center);

        Label rankLabelTop = UiFactory.createLabel(TextKeys.cryptRankHeader, FontFace.Klepto_Shadow, 14, "soft_orange");
        this.rankLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 16, "white");

        BackgroundImage progressDiv = new BackgroundImage(owner.assets.getDrawable("base/score_divider"), Scaling.fit);

        Table progressLabels = new Table();
        progressLabels.add(this.progressLabel).expandX().padTop(UiUtils.scaleDp(7));
        progressLabels.row();
        // Negative padding pulls the divider into the rows above and below it, so the block stays
        // compact. The height is fixed, while Scaling.fit keeps the image's aspect.
        progressLabels.add(progressDiv).expandX().fillX().height(UiUtils.scaleDp(20)).pad(UiUtils.scaleDp(-6));
        progressLabels.row();
        progressLabels.add(rankLabelTop).expandX();
        progressLabels.row();
        // The top padding is minus a fifth of the header's preferred height, which tucks the rank
        // value under its header; for example, a 20-unit header gives -4.
        progressLabels.add(this.rankLabel).expandX().padBottom(UiUtils.scaleDp(7)).padTop(rankLabelTop.getPrefHeight() * -0.2f);

        // A Stack draws its children in the order added and sizes them all to the stack, so the
        // frame image sits behind the labels.
        Stack progressStack = new Stack();
        progressStack.add(new Image(owner.assets.getDrawable("base/tier_frame_patch")));
        progressStack.add(progressLabels);

        Table levelInner = new Table();
        levelInner.add(this.levelLabel).expand().padTop(UiUtils.scaleDp(5)).padBottom(UiUtils.scaleDp(5));

        Table countInner = new Table();
        countInner.add(this.countLabel).expand().padTop(UiUtils.scaleDp(5)).padBottom(UiUtils.scaleDp(5));

        Stack levelStack = new Stack();
        // A half-transparent black box sits behind the value; the stack's order keeps the label
        // above it.
        levelStack.add(UiFactory.createColoredBox(owner.assets, 0f, 0f, 0f, 0.5f, true));
        levelStack.add(levelInner);

        Stack countStack = new Stack();
        countStack.add(UiFactory.createColoredBox(owner.assets, 0f, 0f, 0f, 0.5f, true));
        countStack.add(countInner);

        this.statusLabel = UiFactory.createLabel(TextKeys.cryptStatusActive, FontFace.Klepto_Shadow, 12, "soft_orange");

        this.countdownTimer = UiFactory.createCountLabel(0L, FontFace.Klepto_Shadow, 12, "bright_blue");
        this.countdownTimer.setVisible(false);

        Table countdownInner = new Table();
        countdownInner.add(this.countdownTimer).expand().padTop(UiUtils.scaleDp(5)).padBottom(UiUtils.scaleDp(5));

        Stack countdownStack = new Stack();
        countdownStack.add(UiFactory.createColoredBox(owner.assets, 0f, 0f, 0f, 0.5f, true));
        countdownStack.add(countdownInner);

        Table pointAndEnemies = new Table();
        pointAndEnemies.add(pointsLabel).fillX().uniformX();
        pointAndEnemies.add(statusLabelTop).expandX().fillX().padLeft(UiUtils.scaleDp(3));
        pointAndEnemies.row();
        pointAndEnemies.add(levelStack).fillX().uniformX().padTop(UiUtils.scaleDp(-4));
        pointAndEnemies.add(countStack).expandX().fillX().padLeft(UiUtils.scaleDp(3)).padTop(UiUtils.scaleDp(-4));
        // Headers overlap the boxes below them, so draw them on top.
        pointsLabel.toFront();
        statusLabelTop.toFront();

        Label selectPanelText = UiFactory.createLabel(TextKeys.cryptSwitchHeader, FontFace.Klepto_Shadow, 16, "soft_orange");

        OnOffSwitch panelSwitch = new OnOffSwitch(owner.assets, false, TextKeys.cryptSwitchOn, TextKeys.cryptSwitchOff, UiUtils.scaleDp(-2),
                UiUtils.scaleDp(-7));
        panelSwitch.setListener(new CryptToggleListener(this, owner));
        // Transform must be on for setScale to affect a group. With the origin at the centre of
        // the preferred size, the 0.7 scale shrinks the switch about its middle.
        panelSwitch.setTransform(true);
        panelSwitch.setOrigin(panelSwitch.getPrefWidth() / 2f, panelSwitch.getPrefHeight() / 2f);
        panelSwitch.setScale(0.7f);

        Table panelSwitchInner = new Table();
        // Scaling does not change layout size, so the negative side padding gives back some of the
        // width the switch still reserves at full size.
        panelSwitchInner.add(panelSwitch).expand().padTop(UiUtils.scaleDp(10)).padLeft(UiUtils.scaleDp(-15))
                .padRight(UiUtils.scaleDp(-15));

        Stack panelSwitchStack = new Stack();
        panelSwitchStack.add(UiFactory.createColoredBox(owner.assets, 0f, 0f, 0f, 0.5f, true));
        panelSwitchStack.add(panelSwitchInner);

        // Every cell added below gets 15dp side padding unless it sets its own.
        defaults().padLeft(UiUtils.scaleDp(15)).padRight(UiUtils.scaleDp(15));
        add(title).expandX().padTop(UiUtils.scaleDp(5));
        row();
        // Negative top padding of 40% of the title's height pulls the frame up under the title.
        // The title.toFront call at the end keeps the title drawn above it.
        add(progressStack).expandX().fillX().padTop(title.getPrefHeight() * -0.4f);
        row();
        add(pointAndEnemies).expandX().fillX().padTop(UiUtils.scaleDp(10));
        row();
        add(statusLabel).expandX().padTop(UiUtils.scaleDp(10));
        row();
        add(countdownStack).expandX().expandX().fillX().padTop(UiUtils.scaleDp(-2));
        row();
        // expand() on this row takes the leftover vertical space, which pushes the switch header
        // and the switch to the bottom of the panel.
        add(selectPanelText).expand().bottom();
        row();
        add(panelSwitchStack).expandX().fillX().padTop(selectPanelText.getPrefHeight() * -0.5f).padBottom(UiUtils.scaleDp(10));
        // Children added later draw over earlier ones, so these labels are moved to the front once
        // the widgets that overlap them exist.
        title.toFront();
        selectPanelText.toFront();
    }

    /**
     * Rewrites every value from owner.cryptData and does nothing while that is null.
     */
    public void refresh() {
        if (this.owner.cryptData != null) {
            this.progressLabel.setText(this.owner.cryptData.progress + "/" + this.owner.cryptData.progressTarget);
            this.levelLabel.setText(UiUtils.formatCount(this.owner.cryptData.points));
            this.countLabel.setText(this.owner.cryptData.count + "/" + this.owner.cryptData.countLimit);
            // The completion bonus amount is the number shown as the rank.
            int rank = this.owner.cryptData.completionBonus.amount;
            this.rankLabel.setText(TextKeys.cryptRankValue.format(rank));
            boolean allCleared = this.owner.allRoomsCleared();
            // The rank is white only when owner.allRoomsCleared() is true and gray otherwise.
            this.rankLabel.setColor(allCleared ? Colors.get("white") : Colors.get("gray"));

            // Re-armed on every call, so a panel left showing the next-raid time starts counting
            // again once needsRefresh() turns false.
            this.countdownTimer.setVisible(true);
            this.countdownTimer.setEndTime(this.owner.cryptData.endTime);
            this.countdownTimer.setActive(true);
            this.countdownTimer.setPrefix((String) null);
            this.countdownTimer.setDecimals(4);

            if (this.owner.needsRefresh()) {
                // Replace the running countdown with the time of the next raid.
                this.statusLabel.setText(TextKeys.cryptStatusRefreshing);
                // The "h a" pattern gives the hour and AM/PM marker in the device locale, for
                // example "3 PM".
                DateFormat format = new SimpleDateFormat("h a", Locale.getDefault());
                // nextRaidTime goes through GameTime.toServerTime before it is formatted.
                Date t = new Date(GameTime.toServerTime(this.owner.cryptData.nextRaidTime));
                // The countdown is stopped before its text is set, so it shows the fixed raid time
                // instead of a running count.
                this.countdownTimer.setActive(false);
                this.countdownTimer.setText(TextKeys.cryptNextRaidTime.format(format.format(t)));
            } else {
                this.statusLabel.setText(TextKeys.cryptStatusActive);
            }
        }
    }
}
