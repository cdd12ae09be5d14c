/*
 * Shows a hero's skill upgrade rows under a header reporting the player's power points. populate
 * clears the panel, adds an empty header table, then one SkillUpgradeRow per skill of the hero's
 * type that passes the purple filter, and fills the header through rebuild. act checks the power
 * point count each frame and rebuilds the header whenever it differs from the count at the last
 * rebuild. The header has three layouts: timer and buy button at zero or less, count marked full
 * plus gold bar at the cap, or timer beside count and gold bar otherwise.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.CountdownLabel;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.text.TextKeys;

public class PowerPointsPanel extends Table {
    /**
     * Header table filled by rebuild; it is null until populate runs, and rebuild returns early
     * while it is null.
     */
    private Table content;
    /**
     * Replaced on every rebuild; refreshCurrency animates whichever bar is current.
     */
    private ResourceBar currencyDisplay;
    private AtlasSkin skin;
    /**
     * Count seen at the last rebuild that ran; it starts at 0, so before populate a nonzero count
     * makes act call rebuild every frame, which does nothing while content is null.
     */
    private int lastPowerPoints;

    public PowerPointsPanel(AtlasSkin skin) {
        this.skin = skin;
    }

    public void populate(UnitStatBlock hero) {
        // Clearing first lets populate run again for another hero; the header table is recreated
        // and added as the first row.
        clearChildren();
        this.content = new Table();
        add(this.content).expandX().fillX();
        row();
        for (SkillType skill : SkillStats.getSkillsForUnitType(hero.getKind())) {
            // Purple skills stay hidden until the hero reaches purple, unless content R0_3 is active
            if (SkillStats.getRarity(skill) != Rarity.PURPLE || hero.getState().ordinal() >= Rarity.PURPLE.ordinal() || AppHolder.app.getActiveContentUpdate().ordinal() >= ActiveContentUpdateType.R0_3.ordinal()) {
                // Each row gets its skill and hero in the constructor and again through setSkill,
                // and fills the width in its own table row.
                SkillUpgradeRow row = new SkillUpgradeRow(this.skin, skill, hero);
                row.setSkill(hero, skill);
                add(row).expand().fill();
                row();
            }
        }
        rebuild();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Polling keeps the header in step with spending and refills without any callback into the
        // panel.
        if (AppHolder.app.getPlayerState().getUnitCount(CurrencyType.POWER_POINTS) != this.lastPowerPoints) {
            rebuild();
        }
    }

    private void rebuild() {
        if (this.content != null) {
            this.content.clearChildren();
            Button refillButton = UiFactory.createLabeledButtonWithFont(this.skin, TextKeys.buyPowerPointsButton, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
            refillButton.setName(TutorialTarget.HERO_SUMMARY_BUY_POWER_POINTS.name());
            refillButton.addListener(new RefillPowerPointsListener(this));
            // The countdown starts from the next regeneration time CurrencyUtil reports for the
            // current player state.
            CountdownLabel regenLabel = UiFactory.createCountLabel(CurrencyUtil.getNextRegenTime(CurrencyType.POWER_POINTS, AppHolder.app.getPlayerState()), FontFace.Swanse_Shadow, 14, "green");
            regenLabel.setDecimals(2);
            Table timer = new Table();
            timer.setBackground(new ZeroMinSizeDrawable(this.skin.getRegion("base/timer")));
            timer.add(regenLabel).padLeft(UiUtils.scaleDp(4.0f)).padRight(UiUtils.scaleDp(4.0f));
            StyledLabel powerPointsTitle = UiFactory.createLabel(TextKeys.powerPoints + ": ", FontFace.Klepto_Shadow, 14, "white");
            Label currentPowerPoints = UiFactory.createLabel("", FontFace.Klepto_Shadow, 14, "soft_blue");
            int powerPoints = AppHolder.app.getPlayerState().getUnitCount(CurrencyType.POWER_POINTS);
            // Example: with a cap of 20, a count of 20 or 25 counts as full and appends the full
            // text, while 19 does not.
            boolean powerPointsAtMax = powerPoints >= CurrencyUtil.getCurrencyCap(CurrencyType.POWER_POINTS, AppHolder.app.getPlayerState());
            currentPowerPoints.setText(powerPoints + " " + (powerPointsAtMax ? TextKeys.powerPointsFull.toString() : ""));
            StyledLabel forMore = UiFactory.createLabel(TextKeys.forMore, FontFace.Klepto_Shadow, 14, "soft_orange");
            Table upperLeftTable = new Table();
            upperLeftTable.add(forMore).left();
            upperLeftTable.row();
            upperLeftTable.add(timer).minWidth(UiUtils.scaleDp(60.0f));
            Table textPowerPointsPanel = new Table();
            textPowerPointsPanel.add(powerPointsTitle).expandX().right();
            textPowerPointsPanel.add(currentPowerPoints).right();
            this.currencyDisplay = new ResourceBar(this.skin, CurrencyType.GOLD, false, false);
            // At zero or less the count is not shown, only the timer and the buy button; the gold
            // bar is built but not added.
            if (powerPoints <= 0) {
                this.content.add(upperLeftTable).padBottom(UiUtils.scaleDp(7.0f));
                this.content.add(refillButton).expandX().right().padBottom(UiUtils.scaleDp(4.0f));
            } else if (powerPointsAtMax) {
                // At the cap the timer is not shown; the count and the gold bar sit side by side.
                this.content.add(textPowerPointsPanel).expandX().left();
                this.content.add(this.currencyDisplay).height(UiUtils.scaleDp(18.0f)).padTop(UiUtils.scaleDp(6.0f)).right().maxWidth(UiUtils.scaleDp(85.0f)).padBottom(UiUtils.scaleDp(6.0f));
            } else {
                // Between zero and the cap the gold bar goes under the count, spanning both label
                // columns, beside the timer.
                textPowerPointsPanel.row();
                textPowerPointsPanel.add(this.currencyDisplay).height(UiUtils.scaleDp(18.0f)).padTop(UiUtils.scaleDp(4.0f)).colspan(2).right().maxWidth(UiUtils.scaleDp(85.0f));
                this.content.add(upperLeftTable).padBottom(UiUtils.scaleDp(7.0f));
                this.content.add(textPowerPointsPanel).expandX().right().top().padBottom(UiUtils.scaleDp(4.0f));
            }
            // Recorded only after a real rebuild, so act stops rebuilding until the count changes
            // again.
            this.lastPowerPoints = powerPoints;
        }
    }

    public void refreshCurrency() {
        // Null until a rebuild has run on a populated panel, so calling this earlier does nothing.
        if (this.currencyDisplay != null) {
            this.currencyDisplay.animateToTarget();
        }
    }
}
