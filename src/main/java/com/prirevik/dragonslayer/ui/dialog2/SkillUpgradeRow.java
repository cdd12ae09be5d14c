/*
 * Builds one row of a skill list: a tappable icon with a rarity frame and glow, the skill name, a
 * locked-skill note, the level, and a gold cost next to an upgrade button. The constructor fixes
 * the glow colour and the plus-button art from the constructor's skill and hero stats. setSkill
 * then fills the icon, texts, colours and visibility from the skill and stats passed to it. Those
 * may differ from the constructor's values, so the glow and button art do not follow setSkill.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;

import java.util.Map;

public class SkillUpgradeRow extends Stack {
    private AtlasSkin context;

    private Image panel;
    private Image frame;
    private Image glow;
    ShadedImage skillIcon;
    private Label nameLabel;
    private Label levelLabel;
    private Image spacer;
    private Label costLabel;
    private Label requirementLabel;
    Button upgradeButton;
    private Table costTable;
    Table iconTable;

    SkillType selectedSkill, skill;
    private int skillLevel;

    UnitStatBlock currentStats, heroStats;

    public SkillUpgradeRow(AtlasSkin context, SkillType skill, UnitStatBlock stats) {
        this.heroStats = stats;
        this.skill = skill;
        this.context = context;

        // One listener instance is attached to the upgrade button only.
        SkillUpgradeClick clickListener = new SkillUpgradeClick(this, context);

        skillIcon = new ShadedImage();
        glow = new Image(context.getDrawable("base/icon_BLUR"));
        // The glow is tinted by the rarity of the constructor's skill, not by the skill given
        // later to setSkill.
        glow.setColor(Colors.get(UiUtils.getRarityColorName(SkillStats.getRarity(skill))));
        panel = new Image(context.getDrawable("base/list_panel_smalll"));
        frame = new Image(context.getDrawable("base/item_frame"));
        nameLabel = UiFactory.createLabel(" ", FontFace.Klepto_Shadow, 14, "white");
        levelLabel = UiFactory.createLabel(" ", FontFace.Swanse_Shadow, 12, "soft_blue");
        costLabel = UiFactory.createLabel(" ", FontFace.Swanse_Shadow, 14, "white");
        spacer = new Image();

        upgradeButton = new ShadedButton(context.getDrawable("common/icon_green_plus"));

        // The button turns grey when the skill's level is equal to or above the hero's level, so an
        // exact match also shows as not upgradable.
        if (SkillStats.addRarityBonus(this.skill, heroStats.getCount(this.skill)) >= this.heroStats.getLevel()) {
            upgradeButton.getStyle().up = context.getDrawable("common/icon_grey_plus2");
        }

        upgradeButton.setName(TutorialTarget.HERO_SUMMARY_UPGRADE_SKILL_BUTTON.name());
        upgradeButton.addListener(clickListener);

        costTable = new Table();
        // The gold icon is sized to the cost label's height, measured while the label holds a
        // single space, so the icon matches one line of that font.
        costTable.add(new Image(context.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.GOLD)))).size(costLabel
                .getPrefHeight());
        costTable.add(costLabel).padLeft(UiUtils.scaleDp(4));
        costTable.add(upgradeButton).padLeft(UiUtils.scaleDp(4)).size(UiUtils.scaleDp(35)).padTop(UiUtils.scaleDp(-15));

        requirementLabel = UiFactory.createColoredLabel("", FontFace.Klepto_Shadow, 12, Colors.get("gray"));

        Table labels = new Table();
        labels.add(nameLabel).left();
        labels.row();
        // A negative bottom pad equal to the label's own height lets the requirement note hang
        // under the name without adding height to the row.
        labels.add(requirementLabel).left().padBottom(-requirementLabel.getPrefHeight());

        Table infoTable = new Table();
        infoTable.add(labels).expandX().left().colspan(3);
        infoTable.row();
        infoTable.add(levelLabel);
        infoTable.add(spacer).padRight(UiUtils.scaleDp(8));
        infoTable.add(costTable).expandX().right();

        Table frameOuterTable = new Table();
        frameOuterTable.add(frame).expand().fill().pad(UiUtils.scaleDp(-3));

        iconTable = new Table();
        // The table starts fully transparent, so the glow stays hidden until its alpha is raised.
        iconTable.getColor().a = 0;
        iconTable.add(glow).expand().fill().pad(UiUtils.scaleDp(-8));

        Stack skillButton = new PressZoomStack();
        skillButton.add(skillIcon);
        skillButton.add(frameOuterTable);
        skillButton.add(iconTable);
        // Tapping the icon stack, not the plus button, goes to ShowStoreListener.
        skillButton.addListener(new ShowStoreListener( this));

        Table wrapTable = new Table();
        wrapTable.pad(UiUtils.scaleDp(5)).padLeft(UiUtils.scaleDp(8));
        wrapTable.add(skillButton).size(UiUtils.heightPercent(10)).padRight(UiUtils.scaleDp(8));
        wrapTable.add(infoTable).expandX().fillX();

        add(panel);
        add(wrapTable);
    }

    /**
     * Must run before the row is shown, because it fills the icon, name, level and cost; until
     * then the labels hold a single space.
     */
    public void setSkill(UnitStatBlock stats, SkillType skill) {
        this.selectedSkill = skill;
        this.skillLevel = stats.getCount(skill);
        this.currentStats = stats;
        boolean hasSkill = false;
        // The loop sets hasSkill when the skill appears among the stats' keys and does not stop at
        // the first match. The level used for the texts and visibility comes from getCount
        // instead.
        for (Map.Entry<SkillType, Integer> skills : stats.getCounts()) {
            if (skills.getKey() == skill) {
                hasSkill = true;
            }
        }

        skillIcon.setDrawable(context.getDrawable(UiUtils.getSkillIcon(skill)));
        // Skills not found in the stats are drawn in greyscale.
        skillIcon.setGrayscale(!hasSkill);
        frame.setColor(Colors.get(UiUtils.getRarityColorName(SkillStats.getRarity(selectedSkill))));
        nameLabel.setText(LocalizedStrings.getSkillName(skill));
        levelLabel.setText(TextKeys.lvl + " " + UiUtils.formatCount(skillLevel));
        // The cost shown is the upgrade cost at the current level, so a level-3 skill shows the
        // cost for getUpgradeCost(skill, 3).
        costLabel.setText(UiUtils.formatCount(SkillStats.getUpgradeCost(skill, skillLevel)));

        this.costTable.setVisible(skillLevel > 0);
        this.levelLabel.setVisible(skillLevel > 0);

        // A level of 0 or below counts as locked: the name turns grey, the panel drops to 30%
        // opacity, and the note names the rarity at which the power unlocks.
        if (skillLevel <= 0) {
            nameLabel.setColor(Colors.get("gray"));
            this.panel.getColor().a = 0.3f;
            this.requirementLabel.setText(TextKeys.powerUnlockedAtRarity.format(
                    UiUtils.getRarityLabel(SkillStats.getRarity(this.selectedSkill))));
            this.requirementLabel.setVisible(true);
        } else {
            nameLabel.setColor(Colors.get("white"));
            this.panel.getColor().a = 1.0f;
            this.requirementLabel.setVisible(false);
        }
    }
}
