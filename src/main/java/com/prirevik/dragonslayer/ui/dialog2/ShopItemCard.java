/*
 * Card for one battle mode that shows its description, guardian icon, cooldown and
 * remaining-chance rows, and a status button. rebuildHeader fills leftFrame and innerFrame from
 * the player's current state and records whether the mode was ready. act rechecks about once a
 * second, rebuilds only when readiness flips, and otherwise just refreshes the button text.
 * isReady, isBlocked, getStatusText and getLevelText all read the same open, attempts and cooldown
 * state, and one click listener serves both the card and its button.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.TimerType;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.DailyResetRules;
import com.prirevik.dragonslayer.game.campaign.GameModes;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.CommonColors;
import com.prirevik.dragonslayer.ui.CountdownLabel;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.StageBattleAction;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.UiFactory;

public class ShopItemCard extends TitledPanel {
    private LabeledButton statusLabel;
    /**
     * Readiness seen at the last rebuild, which refreshIfChanged compares against to spot a flip.
     */
    private boolean lastEnabled;
    /**
     * Starts at 0, so the first act call refreshes at once.
     */
    private long lastRefreshTime;
    private BattleMode itemData;
    private SummaryStyle sizeClass;
    private AtlasSkin skin;
    private TapClickListener clickListener;

    public ShopItemCard(AtlasSkin assets, BattleMode battleMode, SummaryStyle sizeClass) {
        super(assets, LocalizedStrings.getGameModeName(battleMode),
                UiUtils.getZoneColor(battleMode), sizeClass);

        this.itemData = battleMode;
        this.sizeClass = sizeClass;
        this.skin = assets;

        this.clickListener = new ShopItemClickListener(this, battleMode);

        this.setTouchable(Touchable.enabled);
        this.addListener(this.clickListener);

        this.background.setDrawable(assets.getDrawable(UiUtils.getZoneEnvironment(battleMode)));

        this.rebuildHeader();
    }

    private void rebuildHeader() {
        // Both frames are cleared first so that repeated rebuilds don't stack duplicate widgets.
        this.leftFrame.clearChildren();
        this.innerFrame.clearChildren();

        boolean useSmallText = true;
        boolean enabled = this.isReady(this.itemData);
        // SMALL cards use size 14 text, and every other size uses 18.
        int fontSize = this.sizeClass == SummaryStyle.SMALL ? 14 : 18;

        Label desc = UiFactory.createColoredLabel(LocalizedStrings.getGameModeDescription(this.itemData), FontFace.Klepto_Shadow, fontSize, CommonColors.getWhite());
        desc.setAlignment(Align.center);
        desc.setWrap(true);

        StageBattleAction icon = new StageBattleAction(UiUtils.getZoneGuardian(this.itemData), false, useSmallText);

        // A ready mode gets a blue Enter button with a 15dp red dot overlaid at its top-right.
        // Otherwise a gray button shows getLevelText.
        if (enabled) {
            this.statusLabel = UiFactory.createLabeledButtonSized(this.skin, TextKeys.enter, 16, ButtonStyle.BLUE);
            Drawable nodeAlertDrawable = this.skin.getDrawable("common/icon_red");
            Image counterNode = new Image(nodeAlertDrawable, Scaling.fit);
            Table nodeTable = new Table();
            nodeTable.setFillParent(true);
            nodeTable.add(counterNode).size(UiUtils.scaleDp(15.0f)).expand().top().right();
            this.statusLabel.addActor(nodeTable);
        } else {
            this.statusLabel = UiFactory.createLabeledButtonSized(this.skin, this.getLevelText(this.itemData), 16, ButtonStyle.GRAY);
        }

        // For the same player state, isBlocked is always the inverse of isReady. So a ready card
        // is drawn in color and its description is tinted soft_orange.
        if (this.isBlocked(this.itemData)) {
            if (this.background != null) {
                this.background.setGrayscale(true);
            }

            icon.setGrayscale(true);
        } else {
            if (this.background != null) {
                this.background.setGrayscale(false);
            }

            icon.setGrayscale(false);
            desc.setColor(Colors.get("soft_orange"));
        }

        // This is the card's own listener, so tapping the button acts the same as tapping the
        // card.
        this.statusLabel.addListener(this.clickListener);

        // Defaults for any guardian not listed below: top 0, bottom −30dp, sides 10dp, left 0.
        float iconPaddingTop = 0.0F;
        float iconPaddingBottom = UiUtils.scaleDp(-30.0F);
        float iconPaddingSides = UiUtils.scaleDp(10.0F);
        float iconPaddingLeft = 0.0F;
        // Per-guardian overrides. NPC_TROLL_BLOB keeps the default left of 0, and
        // NPC_HEALER_SPRITE changes only the bottom.
        switch (UiUtils.getZoneGuardian(this.itemData)) {
            case DARK_DRACUL:
                iconPaddingTop = UiUtils.scaleDp(-15.0F);
                iconPaddingBottom = UiUtils.scaleDp(5.0F);
                iconPaddingLeft = UiUtils.scaleDp(15.0F);
                break;
            case NPC_FIRE_IMP:
            case NPC_STONE_IMP:
                iconPaddingTop = UiUtils.scaleDp(20.0F);
                iconPaddingBottom = UiUtils.scaleDp(10.0F);
                iconPaddingLeft = UiUtils.scaleDp(20.0F);
                break;
            case NPC_TROLL_BLOB:
                iconPaddingTop = UiUtils.scaleDp(5.0F);
                iconPaddingBottom = UiUtils.scaleDp(15.0F);
                break;
            case NPC_INFERNO_SPIDER:
                iconPaddingTop = UiUtils.scaleDp(35.0F);
                iconPaddingBottom = UiUtils.scaleDp(5.0F);
                iconPaddingLeft = UiUtils.scaleDp(30.0F);
                break;
            case NPC_HEALER_SPRITE:
                iconPaddingBottom = UiUtils.scaleDp(5.0F);
        }

        Table bottomTable = new Table();
        TimerType timer = GameModes.getCooldownKey(this.itemData);
        // With no cooldown key, the finish time is 0. The countdown row appears only while the
        // finish time is still ahead of server time.
        long cooldownFinishTime = timer == null ? 0L : AppHolder.app.getPlayerState().getLongStat(timer);
        if (cooldownFinishTime > GameTime.serverNow()) {
            StyledLabel coldownLabel = UiFactory.createLabel(TextKeys.cooldown, FontFace.Klepto_Shadow, 14, "white");
            CountdownLabel countdownLabel = UiFactory.createCountLabel(cooldownFinishTime, FontFace.Klepto_Shadow, 14, "green");
            Table timeTable = new Table();
            timeTable.add(coldownLabel).expandX().right().padRight(UiUtils.scaleDp(1.5F));
            timeTable.add(countdownLabel).expandX().left().padLeft(UiUtils.scaleDp(1.5F));
            bottomTable.add(timeTable).expandX().fillX();
            bottomTable.row();
        }

        String resetType = GameModes.getResetKey(this.itemData);
        // The chances row needs both a reset key and an open mode. For example, 2 chances left out
        // of a limit of 3 passes soft_orange, 2 and 3 to the format.
        if (resetType != null && GameModes.isOpen(this.itemData, AppHolder.app.getPlayerState())) {
            int chancesLimit = DailyResetRules.getChanceLimit(resetType);
            int chances = AppHolder.app.getPlayerState().getStatDefault(resetType);
            String chancesText = TextKeys.eliteChancesLeft.format("soft_orange", chances, chancesLimit);
            bottomTable.add(UiFactory.createLabel(chancesText, FontFace.Klepto_Shadow, 14, "white")).expandX();
            bottomTable.row();
        }

        this.leftFrame.add(desc).expandX().fillX().top();
        this.leftFrame.row();
        // pad() first sets all four sides to iconPaddingTop, and the later calls override three of
        // them. The net result is top iconPaddingSides, bottom iconPaddingBottom, left
        // iconPaddingLeft, and only the right keeps iconPaddingTop. For NPC_INFERNO_SPIDER that
        // gives top 10dp, right 35dp, bottom 5dp and left 30dp.
        this.leftFrame.add(icon).expand().fill().pad(iconPaddingTop).padBottom(iconPaddingBottom).padTop(iconPaddingSides).padLeft(iconPaddingLeft);
        this.innerFrame.add(bottomTable).expand().fillX().bottom().padBottom(UiUtils.scaleDp(5.0F));
        this.innerFrame.row();
        this.innerFrame.add(this.statusLabel).minWidth(UiUtils.widthPercent(20.0F)).expandX().padBottom(UiUtils.scaleDp(-20.0F));

        // Saved last so that refreshIfChanged compares against the state this layout was built
        // from.
        this.lastEnabled = enabled;
    }

    public void act(float delta) {
        super.act(delta);
        // Limits checks to once per 1000 ms of wall-clock time, whatever the frame rate.
        if (System.currentTimeMillis() - this.lastRefreshTime >= 1000L) {
            this.refreshIfChanged();
            this.lastRefreshTime = System.currentTimeMillis();
        }
    }

    private void refreshIfChanged() {
        boolean modeEnabled = this.isReady(this.itemData);
        // A readiness flip needs a full rebuild, because the button color, the alert dot and the
        // grayscale all change. Otherwise only the button text is refreshed, such as a closed
        // mode's opening day.
        if (this.lastEnabled != modeEnabled) {
            this.rebuildHeader();
        } else if (this.statusLabel != null) {
            this.statusLabel.setText(this.getLevelText(this.itemData));
        }
    }

    /**
     * Blocked unless the mode is open, has at least one attempt left and has no running cooldown.
     * A mode with no reset key counts as 0 attempts and stays blocked, while one with no cooldown
     * key counts as having no cooldown.
     */
    private boolean isBlocked(BattleMode mode) {
        boolean blockLock = true;
        if (GameModes.isOpen(mode, AppHolder.app.getPlayerState())) {
            String resetType = GameModes.getResetKey(mode);
            int remainingTries = resetType == null ? 0 : AppHolder.app.getPlayerState().getStatDefault(resetType);
            if (remainingTries > 0) {
                TimerType timer = GameModes.getCooldownKey(mode);
                long timeRemaining = timer == null ? 0L : AppHolder.app.getPlayerState().getLongStat(timer) - GameTime.serverNow();
                if (timeRemaining <= 0L) {
                    blockLock = false;
                }
            }
        }
        return blockLock;
    }

    /**
     * Runs the same tests as isBlocked with the opposite result. It is package-private so the
     * click listener can recheck readiness at tap time.
     */
    final boolean isReady(BattleMode mode) {
        boolean enabled = false;
        if (GameModes.isOpen(mode, AppHolder.app.getPlayerState())) {
            String resetType = GameModes.getResetKey(mode);
            int remainingTries = resetType == null ? 0 : AppHolder.app.getPlayerState().getStatDefault(resetType);
            if (remainingTries > 0) {
                TimerType timer = GameModes.getCooldownKey(mode);
                long timeRemaining = timer == null ? 0L : AppHolder.app.getPlayerState().getLongStat(timer) - GameTime.serverNow();
                if (timeRemaining <= 0L) {
                    enabled = true;
                }
            }
        }
        return enabled;
    }

    /**
     * Explains why a mode can't be entered. A closed mode names the weekdays from its level set,
     * no attempts left and a running cooldown each get a fixed text, and a ready mode gives an
     * empty string.
     */
    final String getStatusText(BattleMode mode) {
        String statusText = "";
        if (!GameModes.isOpen(mode, AppHolder.app.getPlayerState())) {
            statusText = TextKeys.challengeClosedFormat.format(LocalizedStrings.getGameModeName(mode), GameTime.weekdayNames(GameModes.getLevelSet(mode).iterator().toArray().items));
        } else {
            String resetType = GameModes.getResetKey(mode);
            int remainingTries = resetType == null ? 0 : AppHolder.app.getPlayerState().getStatDefault(resetType);
            if (remainingTries <= 0) {
                statusText = TextKeys.chooseDifficultyNoAttempts.toString();
            } else {
                TimerType timer = GameModes.getCooldownKey(mode);
                long timeRemaining = timer == null ? 0L : AppHolder.app.getPlayerState().getLongStat(timer) - GameTime.serverNow();
                if (timeRemaining > 0L) {
                    statusText = TextKeys.chooseDifficultyWaitCooldown.toString();
                }
            }
        }
        return statusText;
    }

    /**
     * An open mode shows Enter. A closed one shows when it next opens, with weekdays numbered 1 to
     * 7.
     */
    private String getLevelText(BattleMode mode) {
        String levelText;

        if (!GameModes.isOpen(mode, AppHolder.app.getPlayerState())) {
            int currentDay = GameTime.getWeekday(AppHolder.app.getPlayerState());
            int day = GameModes.findOpenLevel(mode, AppHolder.app.getPlayerState());
            // A day of 0 means findOpenLevel found no opening.
            if (day == 0) {
                levelText = TextKeys.notAvailable.toString();
            } else if (day == currentDay + 1 || day == 1 && currentDay == 7) {
                levelText = TextKeys.opensTomorrow.toString();
            } else {
                levelText = TextKeys.opensDayFormat.format(GameTime.weekdayName(day));
            }
        } else {
            levelText = TextKeys.enter.toString();
        }
        return levelText;
    }
}
