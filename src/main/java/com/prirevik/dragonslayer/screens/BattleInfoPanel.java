/*
 * Builds the pre-battle info panel for one battle mode and tier. The constructor stores the mode,
 * tier and skin, then calls rebuildHeader. That method fills the inherited inner frame with three
 * parts: a wrapped description of the mode, a data column with enemy and loot rows of four equal
 * cells each, and a continue button. The button's ContinueListener reads the mode and tier fields
 * back from this panel to open the hero chooser.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.GameModes;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.SortOrders;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;
import com.prirevik.dragonslayer.ui.dialog2.SummaryStyle;
import com.prirevik.dragonslayer.ui.dialog2.TitledPanel;
import com.prirevik.dragonslayer.herocard.PurchaseTier;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.Collections;
import java.util.List;

class BattleInfoPanel extends TitledPanel {

    /**
     * Package-visible so ContinueListener can pass the mode and tier on when the player continues.
     */
    BattleMode campaign;
    Tier       difficulty;
    private AtlasSkin context;

    public BattleInfoPanel(AtlasSkin context, BattleMode campaign, Tier difficulty) {
        // The panel title is the mode's localized name, tinted with the mode's zone color.
        super(context, LocalizedStrings.getGameModeName(campaign), UiUtils.getZoneColor(campaign), SummaryStyle.NORMAL);
        this.campaign = campaign;
        this.difficulty = difficulty;
        this.context = context;

        // Runs after the fields are assigned because the layout reads campaign, difficulty and
        // context.
        rebuildHeader();
    }

    private void rebuildHeader() {
        // The button's minimum cell width is 100 scaled dp, and it is pushed to the right edge of
        // its row.
        Button nextButton = UiFactory.createLabeledButtonWithFont(context, TextKeys.next, FontFace.Klepto_Shadow, 20, ButtonStyle.BLUE);
        // The name lets tutorial code find this button by its tutorial target.
        nextButton.setName(TutorialTarget.CAMPAIGN_BATTLE_INFO_CONTINUE.name());
        nextButton.addListener(new ContinueListener(this));

        Table nextTable = new Table();
        nextTable.add(nextButton).expandX().right().minWidth(UiUtils.scaleDp(100));

        Label description = UiFactory.createLabel(LocalizedStrings.getGameModeLongDescription(campaign), FontFace.Swanse_Shadow, 18,
                "med_blue");
        description.setWrap(true);

        Table descriptionTable = new Table();
        descriptionTable.add(description).minWidth(UiUtils.widthPercent(20)).expandY().top().fillX().padLeft(UiUtils.scaleDp(5))
                .padTop(UiUtils.scaleDp(10));

        Table dataTable = new Table();

        StyledLabel enemiesTitle = UiFactory.createLabel(TextKeys.enemies, FontFace.Klepto_Shadow, 16, "campaign_heading_gold");
        StyledLabel lootTitle = UiFactory.createLabel(TextKeys.loot, FontFace.Klepto_Shadow, 16, "campaign_heading_gold");

        Stack enemiesBackground = new Stack();
        enemiesBackground.add(UiFactory.createColoredBox(context, 0, 0, 0, 0.4f, true));

        Table enemies = new Table();
        enemies.padTop(UiUtils.scaleDp(3));

        // Each row has four cells, and this counter tracks how many are still unused. With three
        // enemies, one blank cell is added. With more than four, the counter goes negative, the
        // blank-cell loop does not run, and the row simply has more cells.
        int emptySlotsRemaining = 4;

        List<UnitStatBlock> enemiesList = GameModes.getModifiers(campaign, difficulty);
        // Sorts the returned list in place by unit priority, so cards appear in that order from
        // the left.
        Collections.sort(enemiesList, SortOrders.unitPriorityOrder);
        for (UnitStatBlock enemy : enemiesList) {
            // The card is interactive, so the player can inspect each enemy.
            BattleInfoHeroSlot slot = new BattleInfoHeroSlot(this, context, PurchaseTier.EMPTY);
            slot.setInteractive(true);
            slot.setHero(enemy, campaign);
            // uniform() gives every enemy cell the same size, including the blank cells added
            // below.
            enemies.add(slot).expand().fill().uniform().padLeft(UiUtils.scaleDp(3)).padRight(UiUtils.scaleDp(3));
            emptySlotsRemaining--;
        }

        // Each other card is empty.
        for (int i = 0; i < emptySlotsRemaining; i++) {
            // Blank cells keep four equal columns, so a mode with few enemies does not stretch its
            // cards.
            enemies.add().expand().fill().uniform().padLeft(UiUtils.scaleDp(3)).padRight(UiUtils.scaleDp(3));
        }

        enemiesBackground.add(enemies);

        Stack lootBackground = new Stack();
        lootBackground.add(UiFactory.createColoredBox(context, 0, 0, 0, 0.4f, true));

        Table loot = new Table();
        loot.padTop(UiUtils.scaleDp(3)).padBottom(UiUtils.scaleDp(3));

        // The counter is reset because the loot row also has four cells.
        emptySlotsRemaining = 4;
        for (ItemType rewardItem : GameModes.getObjectives(campaign, difficulty)) {
            // Each reward card is built with a count of zero and highlighted.
            ItemCard rewardSlot = new ItemCard(context, rewardItem, 0);
            rewardSlot.setHighlighted(true);
            loot.add(rewardSlot).expand().fill().uniform().padLeft(UiUtils.scaleDp(4)).padRight(UiUtils.scaleDp(4));
            emptySlotsRemaining--;
        }

        // Each other card is empty.
        for (int i = 0; i < emptySlotsRemaining; i++) {
            loot.add().expand().fill().uniform().padLeft(UiUtils.scaleDp(4)).padRight(UiUtils.scaleDp(4));
        }

        lootBackground.add(loot);

        dataTable.add(enemiesTitle).expandX().left().padTop(UiUtils.scaleDp(5));
        dataTable.row();
        // uniformY on both box rows gives the enemy and loot boxes equal height. Only the loot box
        // gets bottom padding.
        dataTable.add(enemiesBackground).expand().fill().uniformY().padRight(UiUtils.scaleDp(10));
        dataTable.row();
        dataTable.add(lootTitle).expandX().left().padTop(UiUtils.scaleDp(2));
        dataTable.row();
        dataTable.add(lootBackground).expand().fill().uniformY().padRight(UiUtils.scaleDp(10)).padBottom(UiUtils.scaleDp(5));

        // First frame row: the description on the left, then the data column, which expands to
        // take the remaining width.
        innerFrame.add(descriptionTable).expandY().fillY().padLeft(UiUtils.scaleDp(15)).padTop(UiUtils.scaleDp(20));
        innerFrame.add(dataTable).expand().fill().padLeft(UiUtils.scaleDp(10)).padTop(UiUtils.scaleDp(20)).padRight(UiUtils.scaleDp(10));
        innerFrame.row();
        // The continue row spans both columns of the row above.
        innerFrame.add(nextTable).colspan(2).expandX().fillX().padBottom(UiUtils.scaleDp(5)).padRight(UiUtils.scaleDp(15));
    }

}
