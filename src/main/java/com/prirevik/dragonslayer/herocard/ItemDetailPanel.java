/*
 * Builds the info popup for one inventory item: a gold sell price in the icon slot, a column of
 * nonzero base stats above a wrapped description, and a bottom row of Use and Sell buttons. The
 * constructor classifies the item first, because that class decides which buttons appear. Each
 * button's listener keeps a reference to this panel: SellListener closes it and opens a vend
 * window, and UseListener opens a hero list for the item.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.item.enchanting.EnchantingStats;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialRestriction;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ItemInfoPopup;

/** Popup showing an item's sell price, stats and description, with sell and use buttons. */
public class ItemDetailPanel extends ItemInfoPopup {

    public ItemDetailPanel(final ItemType item) {
        super(item);

        // Three dust and essence types count as enchant materials, and a tutorial restriction can
        // hide their Sell button; four experience items get a Use button. Any other type leaves
        // both flags false, so it gets only Sell.
        boolean isEnchantMaterial = false;
        boolean showUse = false;
        switch (item) {
            case SHIMMER_DUST:
            case VOID_DUST:
            case PRIMAL_ESSENCE:
                isEnchantMaterial = true;
                break;

            case EXP_DECANTER:
            case EXP_FLASK:
            case EXP_PHILTER:
            case EXP_VIAL:
                showUse = true;
                break;

        }

        // The vend value is shown as the sell price, formatted by UiUtils, next to a gold currency
        // icon.
        float price = ItemStats.getValue(item, ItemStat.VEND_VALUE);
        Table priceTable = new Table();
        priceTable.padRight(UiUtils.scaleDp(8));
        Label priceAmount = UiFactory.createLabel(UiUtils.formatAmount(price), FontFace.Klepto_Shadow, 16, "white");
        // The icon is sized to the amount label's preferred height so it matches one line of text.
        priceTable.add(new Image(assets.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.GOLD)), Scaling.fit)).size(
            priceAmount.getPrefHeight());
        priceTable.add(priceAmount).padLeft(UiUtils.scaleDp(2));
        iconContainer.setActor(priceTable);

        Table stats = new Table();
        stats.pad(UiUtils.scaleDp(5), UiUtils.scaleDp(3), UiUtils.scaleDp(5), UiUtils.scaleDp(0));
        // The stats table is empty when every base stat is zero, but its padded cell still sits
        // above the description.
        stats.add(createStatsTable()).left().padLeft(UiUtils.scaleDp(4)).padTop(UiUtils.scaleDp(2)).padBottom(UiUtils.scaleDp(8))
            .padRight(UiUtils.scaleDp(4));
        stats.row();
        Label rewardLabel = buildRewardLabel();
        stats.add(rewardLabel).expand().fill().padLeft(UiUtils.scaleDp(4)).padRight(UiUtils.scaleDp(4));
        detailTable.add(stats).expandX().fillX();

        LabeledButton sellButton = UiFactory.createLabeledButtonWithFont(assets, TextKeys.sell, FontFace.Klepto_Shadow, 20,
            ButtonStyle.BLUE);
        sellButton.addListener(new SellListener(this));
        LabeledButton useButton = UiFactory.createLabeledButtonWithFont(assets, TextKeys.use, FontFace.Klepto_Shadow, 20,
            ButtonStyle.BLUE);
        useButton.addListener(new UseListener(this));
        Table buttons = new Table();
        buttons.defaults().width(UiUtils.scaleDp(85)).space(UiUtils.scaleDp(16));
        if (showUse) {
            buttons.add(useButton);
        }
        // Sell is hidden only for enchant materials while the tutorial restriction is active.
        // Enchant materials never get Use, so in that case the row has no button.
        boolean preventSelling = isEnchantMaterial
            && TutorialHelper.isRestricted(TutorialRestriction.PREVENT_SELLING_OF_ENCHANT_MATERIALS);
        if (!preventSelling) {
            buttons.add(sellButton);
        }
        // A negative bottom pad of 40 percent of the row height pulls the buttons down past the
        // content's bottom edge.
        borderContent.add(buttons).expand().bottom().padBottom(buttons.getPrefHeight() * -0.4f);
    }

    @Override
    protected boolean getAnchor() {
        return false;
    }

    @Override
    protected Label buildRewardLabel() {
        // Picks one description in priority order: experience items first, then dust with its
        // enchant points, then the plain localized description. The stat is cast to int, so an
        // experience value of 12.7 reads as 12.
        final int expValue = (int)ItemStats.getValue(item, ItemStat.EXP_GIVEN);
        final StyledLabel description;
        if (expValue > 0) {
            description = UiFactory.createLabel(TextKeys.expItemDescription.format(expValue), FontFace.Swanse_Shadow, 14, "soft_blue");
        } else if (EnchantingStats.isDust(item)) {
            final int points = (int)ItemStats.getValue(item, ItemStat.ENCHANT_POINTS);
            description = UiFactory.createLabel(TextKeys.dustItemDescription.format(points), FontFace.Swanse_Shadow, 14, "soft_blue");
        } else {
            description = UiFactory.createLabel(LocalizedStrings.getItemDescription(item), FontFace.Swanse_Shadow, 14, "soft_blue");
        }
        // Wrapping lets a long description break into lines inside the expanded, filled cell it is
        // added to.
        description.setWrap(true);
        return description;
    }

    /**
     * Adds one bulleted line for each base stat with a nonzero value, in BASE_STATS order.
     * Resistance stats always use the percent format, whatever their sign; other stats use the
     * subtractive format when negative and the additive format otherwise. Values are truncated to
     * int before formatting, so -3.5 is shown as -3.
     */
    protected Table createStatsTable() {
        final Table statsTable = new Table(assets);
        for (ItemStat stat : ItemStat.BASE_STATS) {
            final float value = ItemStats.getValue(item, stat);

            if (value != 0f) {
                statsTable.row();
                // The negative right pad pulls the stat text closer to its small bullet icon.
                statsTable.add(new Image(assets.getDrawable("base/bullet"))).left()
                    .padRight(UiUtils.scaleDp(-2)).size(UiUtils.scaleDp(8)).padLeft(UiUtils.scaleDp(8));

                if (stat.isResistanceStat()) {
                    statsTable.add(
                        UiFactory.createLabel(TextKeys.itemStatPercent.format(LocalizedStrings.getDisplayName(stat), (int) value),
                            FontFace.Swanse_Shadow, 14, "white")).left().padLeft(UiUtils.scaleDp(8));
                } else if (value < 0) {
                    statsTable.add(
                        UiFactory.createLabel(
                            TextKeys.itemStatSubtractive.format(LocalizedStrings.getDisplayName(stat), (int) value),
                            FontFace.Swanse_Shadow, 14, "white")).left().padLeft(UiUtils.scaleDp(8));
                } else {
                    statsTable.add(
                        UiFactory.createLabel(
                            TextKeys.itemStatAdditive.format(LocalizedStrings.getDisplayName(stat), (int) value),
                            FontFace.Swanse_Shadow, 14, "white")).left().padLeft(UiUtils.scaleDp(8));
                }
            }
        }
        return statsTable;
    }

}
