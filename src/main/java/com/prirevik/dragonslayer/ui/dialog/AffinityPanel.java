/*
 * Builds an information dialog that explains a topic in text and shows two side-by-side rows of
 * sample hero cards: one row at BLUE rarity and one at PURPLE. The two static lists fix which unit
 * types appear in each row. The constructor turns each list entry into a fresh UnitStatBlock and
 * HeroCard. It then stacks the headings, the wrapped text blocks and the two card rows into
 * backgroundContent. All of the work happens in the constructor, so the panel is complete as soon
 * as it is created.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;

import java.util.ArrayList;
import java.util.List;

public class AffinityPanel extends DialogWindow {

    /**
     * Unit types for the blue row, in display order; filled once by the static block below and
     * only read by the constructor.
     */
    private static final List<UnitType> blueUnits;
    private static final List<UnitType> purpleUnits;

    static {

        blueUnits = new ArrayList<>();

        blueUnits.add(UnitType.FAITH_HEALER);
        blueUnits.add(UnitType.CRIMSON_WITCH);
        blueUnits.add(UnitType.DUST_DEVIL);
        blueUnits.add(UnitType.CENTAUR_OF_ATTENTION);
        blueUnits.add(UnitType.BROZERKER);

        purpleUnits = new ArrayList<>();

        // FAITH_HEALER and DUST_DEVIL are in both lists, so each appears once in each row, at
        // different rarities.
        purpleUnits.add(UnitType.FAITH_HEALER);
        purpleUnits.add(UnitType.DUST_DEVIL);
        purpleUnits.add(UnitType.MOON_DRAKE);
        purpleUnits.add(UnitType.POLEMASTER);
        purpleUnits.add(UnitType.DARK_DRACUL);

    }

    public AffinityPanel() {

        super(com.prirevik.dragonslayer.text.TextKeys.expeditionInfoWindowTitle.toString());

        StyledLabel aboutLabel = com.prirevik.dragonslayer.ui.UiFactory.createColoredLabel(com.prirevik.dragonslayer.text.TextKeys.expeditionInfoAbout, com.prirevik.dragonslayer.ui.FontFace.Klepto_Shadow, 18, Colors.get("soft_orange"));

        StyledLabel tipsHeading = com.prirevik.dragonslayer.ui.UiFactory.createColoredLabel(com.prirevik.dragonslayer.text.TextKeys.expeditionInfoTips, com.prirevik.dragonslayer.ui.FontFace.Klepto_Shadow, 18, Colors.get("soft_orange"));

        StyledLabel blueHeading = com.prirevik.dragonslayer.ui.UiFactory.createColoredLabel(com.prirevik.dragonslayer.text.TextKeys.expeditionInfoBlueHeading, com.prirevik.dragonslayer.ui.FontFace.Klepto_Shadow, 12, Colors.get("soft_orange"));

        StyledLabel purpleHeading = com.prirevik.dragonslayer.ui.UiFactory.createColoredLabel(com.prirevik.dragonslayer.text.TextKeys.expeditionInfoPurpleHeading, com.prirevik.dragonslayer.ui.FontFace.Klepto_Shadow, 12, Colors.get("soft_orange"));

        Label mainLabel = com.prirevik.dragonslayer.ui.UiFactory.createColoredLabel(com.prirevik.dragonslayer.text.TextKeys.expeditionInfoMain, FontFace.Klepto_Shadow, 12, Colors.get("white"));
        mainLabel.setWrap(true);

        Label tipsList = com.prirevik.dragonslayer.ui.UiFactory.createColoredLabel(com.prirevik.dragonslayer.text.TextKeys.expeditionInfoTipsList, com.prirevik.dragonslayer.ui.FontFace.Klepto_Shadow, 12, Colors.get("white"));
        tipsList.setWrap(true);

        Table blueTable = new Table();

        // Each card is built on a throwaway UnitStatBlock that carries only the unit type and the
        // rarity of its row; cards are sized at scaleDp(30) and packed left, so the five entries
        // line up across the row.
        for (UnitType unitType : blueUnits) {

            HeroCard card = new HeroCard(this.assets, PurchaseTier.EMPTY);

            com.prirevik.dragonslayer.game.entity.UnitStatBlock unitStatBlock = new com.prirevik.dragonslayer.game.entity.UnitStatBlock();

            unitStatBlock.setUnitClass(unitType);
            unitStatBlock.setState(Rarity.BLUE);

            card.setHero(unitStatBlock, null);

            blueTable.add(card).expand().size(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(30)).left();

        }

        Table purpleTable = new Table();

        for (UnitType unitType : purpleUnits) {

            HeroCard card = new HeroCard(this.assets, PurchaseTier.EMPTY);

            com.prirevik.dragonslayer.game.entity.UnitStatBlock unitStatBlock = new com.prirevik.dragonslayer.game.entity.UnitStatBlock();

            unitStatBlock.setUnitClass(unitType);
            unitStatBlock.setState(Rarity.PURPLE);

            card.setHero(unitStatBlock, null);

            purpleTable.add(card).expand().size(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(30)).left();

        }

        // Two-column grid with the headings on the first row and the card rows under them;
        // uniformX gives both columns the same width, and padRight on the blue column keeps the
        // two rows from touching.
        Table table = new Table();

        table.add(blueHeading).left().expandX().uniformX();
        table.add(purpleHeading).left().expandX().uniformX();

        table.row();

        table.add(blueTable).expandX().fillX().uniformX()
                .padRight(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(5));

        table.add(purpleTable).expandX().fillX().uniformX();

        // The 70% minimum width on this first cell sets the column width. The wrapped labels below
        // use fillX to take that width, because a wrapping Label supplies no useful preferred
        // width of its own.
        this.backgroundContent.add(aboutLabel).expandX().left().minWidth(UiUtils.widthPercent(70));

        this.backgroundContent.row();

        this.backgroundContent.add(mainLabel).expandX().fillX();

        this.backgroundContent.row();

        this.backgroundContent.add(tipsHeading).expandX().left();

        this.backgroundContent.row();

        this.backgroundContent.add(tipsList).expandX().fillX();

        this.backgroundContent.row();

        this.backgroundContent.add(table).expandX().fillX().padTop(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(5));

    }

}
