/*
 * Builds the promotion dialog that shows a hero one rarity step before and after promotion. The
 * constructor makes two copies of the unit through copyWithRarity, one at the previous rarity and
 * one at the current rarity. These feed two hero cards, a health and power comparison drawn by
 * addStatRow, and, when a skill unlocks at the new rarity, a skill description section. Rarity
 * colours drive the glow and confetti. Closing the dialog opens a reward list when the promotion
 * result carries requirements.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.SkillTextFormatter;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.PromotionResult;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.ProfileStatus;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog.RewardListWindow;
import com.prirevik.dragonslayer.ui.dialog2.VictoryDialog;

import java.util.Iterator;
import java.util.Map;

public class GearCompareWindow extends VictoryDialog
{
    
    /**
     * Holds the unit's count for the selected skill, read from the original stats rather than from
     * the modified copy.
     */
    private int selectedSkillIndex;
    private UnitStatBlock unit;
    /**
     * May be null; copyWithRarity then takes gear from UnitStats, and dismiss skips the reward
     * list.
     */
    private PromotionResult<UnitStatBlock> upgradeSet;
    private SkillType selectedSkill;

    /**
     * Steps back one rarity tier, for example BLUE_2 to BLUE_1 or PURPLE to BLUE_2. GREEN, WHITE
     * and any unlisted value all fall to WHITE, so the lowest tiers compare against WHITE.
     */
    private static Rarity previousRarity(Rarity state)
    {
        switch (state)
        {
            case GREEN_1:
                return Rarity.GREEN;
            case BLUE:
                return Rarity.GREEN_1;
            case BLUE_1:
                return Rarity.BLUE;
            case BLUE_2:
                return Rarity.BLUE_1;
            case PURPLE:
                return Rarity.BLUE_2;
            case PURPLE_1:
                return Rarity.PURPLE;
            case PURPLE_2:
                return Rarity.PURPLE_1;
            case PURPLE_3:
                return Rarity.PURPLE_2;
            case WHITE:
            default:
                return Rarity.WHITE;
        }
    }
    
    public GearCompareWindow(UnitStatBlock stats, PromotionResult<UnitStatBlock> upgradeSet)
    {
        this.upgradeSet = upgradeSet;
        // The previous-rarity copy is built first and the current-rarity copy second; both come
        // from the same source stats, so neither copy affects the other.
        UnitStatBlock prevStats = this.copyWithRarity(stats, previousRarity(stats.getState()));
        UnitStatBlock curStats = this.copyWithRarity(stats, stats.getState());
        this.unit = stats;
        
        HeroCard beforeCard = new HeroCard(this.assets);
        beforeCard.setHero(prevStats, null);
        HeroCard afterCard = new HeroCard(this.assets);
        afterCard.setHero(curStats, null);
        // Only the promoted card flashes, marking it as the result.
        afterCard.flashSelected(0.85F);
        
        Color upgradeColor = new Color(Colors.get(UiUtils.getRarityColorName(curStats.getState())));
        this.setGlowColor(Colors.get(UiUtils.getRarityColorName(curStats.getState())));
        this.setConfettiColor(upgradeColor);
        
        new HeroCard(this.assets, PurchaseTier.STANDARD).setHero(prevStats, null);
        new HeroCard(this.assets, PurchaseTier.STANDARD).setHero(curStats, null);
        Image arrowImage = new Image(this.assets.getDrawable("common/arrow_green"));
        // The before card is sized and laid out first because its frame dimensions size both card
        // cells in the table below.
        beforeCard.setSize(UiUtils.heightPercent(20), UiUtils.heightPercent(20));
        beforeCard.layout();
        
        Table heroesTable = new Table();
        heroesTable.setBackground(this.assets.getDrawable("base/text_container"));
        heroesTable.padBottom(UiUtils.scaleDp(8));
        // The negative bottom padding pulls the rarity label row up under the cards.
        heroesTable.add(beforeCard).size(beforeCard.getFrameWidth(), beforeCard.getFrameHeight()).padBottom(UiUtils.scaleDp(-3));
        heroesTable.add(arrowImage).size(UiUtils.heightPercent(10));
        heroesTable.add(afterCard).size(beforeCard.getFrameWidth(), beforeCard.getFrameHeight()).padBottom(UiUtils.scaleDp(-3));
        heroesTable.row();
        // The empty middle cell keeps each rarity label under its own card, with the arrow column
        // left between them.
        heroesTable.add(UiFactory.createLabel(UiUtils.getRarityLabel(prevStats.getState()), FontFace.Swanse_Shadow, 14, UiUtils.getRarityColorName(prevStats.getState()))).padBottom(UiUtils.scaleDp(-7));
        heroesTable.add();
        heroesTable.add(UiFactory.createLabel(UiUtils.getRarityLabel(curStats.getState()), FontFace.Swanse_Shadow, 14, UiUtils.getRarityColorName(curStats.getState()))).padBottom(UiUtils.scaleDp(-7));
        
        Table statTable = new Table();
        statTable.setBackground(this.assets.getDrawable("base/text_container"));
        statTable.setWidth(heroesTable.getWidth());
        statTable.padLeft(UiUtils.scaleDp(8)).padRight(UiUtils.scaleDp(8));
        statTable.defaults().pad(UiUtils.scaleDp(2));
        
        this.addStatRow(statTable, TextKeys.statMaxHealthName + ":", Math.round(prevStats.getValue(ItemStat.MAX_HP)), Math.round(curStats.getValue(ItemStat.MAX_HP)));
        statTable.row().padTop(UiUtils.scaleDp(-2));
        this.addStatRow(statTable, TextKeys.power + ":", prevStats.getPower(), curStats.getPower());
        statTable.row().padTop(UiUtils.scaleDp(-2));
        
        // DEFAULT stays selected when no skill matches the new kind and rarity, and the skill
        // section below is then left out.
        SkillType newSkill = SkillType.DEFAULT;
        int statAltered = 0;
        Iterator<SkillType> keyIterator = stats.attributeKeys().iterator();
        
        while (keyIterator.hasNext())
        {
            SkillType key = keyIterator.next();
            // Only the first skill that belongs to the unit's kind and has exactly the new rarity
            // is taken; later matches are ignored because of the break.
            if (SkillStats.getUnitType(key) == curStats.getKind() && SkillStats.getRarity(key) == curStats.getState())
            {
                // The count is set to 1 on the current-rarity copy only, so the skill description
                // below sees the unlocked skill in that copy.
                curStats.setCount(key, 1);
                newSkill = key;
                statAltered = 1;
                break;
            }
        }
        
        this.selectedSkill = newSkill;
        this.selectedSkillIndex = stats.getCount(this.selectedSkill);
        
        Table skillTable = new Table();
        if (statAltered == 1)
        {
            Table newSkillTable = new Table();
            // The description is formatted against the original unit, not the modified copy.
            String newDescription = SkillTextFormatter.formatSkillDescription(LocalizedStrings.getSkillDescription(newSkill), this.unit, newSkill);
            StyledLabel skillText = new StyledLabel(newDescription, UiFactory.createFont(FontFace.Swanse_Shadow, 14, "white"), AppHolder.app.getFontProvider());
            skillTable.setBackground(this.assets.getDrawable("base/text_container"));
            skillText.setWrap(true);
            newSkillTable.add(new Image(this.assets.getDrawable(UiUtils.getSkillIcon(newSkill)))).size(UiUtils.scaleDp(40)).left();
            skillTable.add(newSkillTable).left().padLeft(UiUtils.scaleDp(15)).padRight(UiUtils.scaleDp(3)).padBottom(UiUtils.scaleDp(1)).padTop(UiUtils.scaleDp(7));
            skillTable.add(skillText).width(UiUtils.scaleDp(230)).expand().fill();
        }
        
        StyledLabel upgradeText = new StyledLabel(TextKeys.promotedYourHero, UiFactory.createFont(FontFace.Klepto_Shadow, 18, "soft_orange"), AppHolder.app.getFontProvider());
        StyledLabel newStatText = new StyledLabel(TextKeys.newStats, UiFactory.createFont(FontFace.Klepto_Shadow, 18, "soft_orange"), AppHolder.app.getFontProvider());
        // The skill name label is always built, but it is added to the layout only when a skill
        // was found.
        StyledLabel skillNameText = new StyledLabel(TextKeys.newSkill + ": " + LocalizedStrings.getSkillName(this.selectedSkill), UiFactory.createFont(FontFace.Klepto_Shadow, 18, "soft_orange"), AppHolder.app.getFontProvider());
        // Each header label is brought to the front and each container is sent to the back, so the
        // headers draw over the containers they overlap through negative top padding.
        this.leftContent.add(upgradeText);
        upgradeText.toFront();
        this.leftContent.row();
        this.leftContent.add(heroesTable).padTop(UiUtils.scaleDp(-5)).width(UiUtils.scaleDp(300));
        heroesTable.toBack();
        this.leftContent.row();
        this.leftContent.add(newStatText).padTop(UiUtils.scaleDp(0));
        newStatText.toFront();
        this.leftContent.row();
        this.leftContent.add(statTable).padTop(UiUtils.scaleDp(-7)).width(UiUtils.scaleDp(300));
        statTable.toBack();
        this.leftContent.row();
        if (statAltered == 1)
        {
            this.leftContent.add(skillNameText);
            skillNameText.toFront();
            this.leftContent.row();
            this.leftContent.add(skillTable).padTop(UiUtils.scaleDp(-5)).width(UiUtils.scaleDp(300)).padBottom(UiUtils.scaleDp(8));
            skillTable.toBack();
        }
    }
    
    // Copies the unit at the given rarity, keeping only the skills already unlocked at that rarity.
    private UnitStatBlock copyWithRarity(UnitStatBlock stats, Rarity rarity)
    {
        UnitStatBlock curStats = stats.copy();
        // Walks the source unit's skill counts and writes back each skill whose rarity is at or
        // below the target, comparing by ordinal. For example, at BLUE a BLUE skill is kept and a
        // PURPLE skill is not written.
        for (Map.Entry<SkillType, Integer> seatedSkill : stats.getCounts())
        {
            if (rarity.ordinal() >= SkillStats.getRarity(seatedSkill.getKey()).ordinal())
            {
                curStats.setCount(seatedSkill.getKey(), seatedSkill.getValue().intValue());
            }
        }
        
        // Gear is replaced only when the target rarity is lower than the copy's current state. A
        // copy at the same rarity keeps its existing gear.
        if (rarity.ordinal() < curStats.getState().ordinal())
        {
            if (this.upgradeSet == null)
            {
                // With no promotion result, the copy gets the default hero gear that UnitStats
                // lists for this kind at the target rarity.
                for (Map.Entry<ItemSlot, ItemType> filledSlot : UnitStats.getHeroGearEntries(stats.getKind(), rarity))
                {
                    curStats.setSlot(filledSlot.getKey(), filledSlot.getValue());
                }
            }
            else
            {
                // Equipped items from the promotion result are matched to slots by position. The
                // n-th item goes to ItemSlot.getValues()[n], so the item order must follow the
                // slot order.
                int slotIndex = 0;
                for (com.prirevik.dragonslayer.game.entity.EquippedItem equippedItem : this.upgradeSet.equippedItems)
                {
                    curStats.setAbility(ItemSlot.getValues()[slotIndex], (ProfileStatus)equippedItem);
                    slotIndex++;
                }
            }
        }
        
        // The state is set last because the comparison above reads the copy's original state.
        curStats.setState(rarity);
        return curStats;
    }

    /**
     * Adds one four-cell row: the name, the old value in orange, an arrow, and the new value in
     * green. Callers start each new row themselves.
     */
    private void addStatRow(Table table, CharSequence statName, float previousStat, float currentStat)
    {
        table.add(UiFactory.createLabel(statName, FontFace.Swanse_Shadow, 15, "white"));
        Math.round(currentStat);
        Math.round(previousStat);
        table.add(UiFactory.createLabel(UiUtils.formatAmount(previousStat), FontFace.Swanse_Shadow, 15, "soft_orange"));
        table.add(new Image(this.assets.getDrawable("common/arrow_stat_upgrade"))).size(UiUtils.scaleDp(17)).width(UiUtils.scaleDp(28));
        table.add(UiFactory.createLabel(UiUtils.formatAmount(currentStat), FontFace.Swanse_Shadow, 15, "green"));
    }

    @Override
    protected Drawable getBackgroundDrawable()
    {
        return this.assets.getDrawable("base/parchment");
    }
    
    @Override
    protected CharSequence getTitle()
    {
        return TextKeys.awesome;
    }

    @Override
    protected Color getConfettiColor()
    {
        return super.getConfettiColor();
    }

    @Override
    protected Color getGlowColor()
    {
        return super.getGlowColor();
    }
    
    @Override
    public void dismiss(int action, boolean closeAll)
    {
        super.dismiss(action, closeAll);
        // The reward list is opened after this dialog is dismissed, and only when the result has
        // requirements to show.
        if (this.upgradeSet != null && !this.upgradeSet.requirements.isEmpty())
        {
            new RewardListWindow(this.upgradeSet).show();
        }

    }
}
