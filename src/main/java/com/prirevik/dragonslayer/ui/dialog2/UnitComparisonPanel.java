/*
 * Shows a scrolling dialog that compares values for two lists: units on the left and stat blocks
 * on the right, with each row drawn by a UnitRowWidget. The constructor stores the lists and the
 * value map, finds the largest value on each side, then builds the rows. That order matters
 * because the row widgets divide by those maxima. Values are looked up by a unit's getUnitInfo()
 * or by the stat block itself, and a missing key reads as 0.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;

import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.Iterator;

public class UnitComparisonPanel extends DialogWindow
{
    /**
     * Both maxima start at 1.0 in the constructor, so the divisions in UnitRowWidget never divide
     * by zero. These package-private fields are read directly by that class.
     */
    float maxUnitValue;
    float maxItemValue;
    private Array<UnitStatBlock> items;
    ObjectFloatMap<UnitStatBlock> valueMap;
    private Array<UnitActor> units;

    public UnitComparisonPanel(AtlasSkin skin, Array<UnitActor> unitList, Array<UnitStatBlock> itemList, ObjectFloatMap<UnitStatBlock> map)
    {
        super(TextKeys.battleStatistics.toString());
        this.maxUnitValue = 1.0F;
        this.maxItemValue = 1.0F;
        this.units = unitList;
        this.items = itemList;
        this.valueMap = map;
        // Must run before buildContent, since each row scales its bar and its tween by these
        // maxima.
        this.computeMaxValues();
        this.buildContent();
    }

    protected void buildContent()
    {
        this.buildRows();
    }

    private Table buildHeader()
    {
        Table table = new Table();
        table.add(UiFactory.createLabel(TextKeys.you, FontFace.Swanse_Shadow, 18, "white")).expand().center().padBottom(UiUtils.scaleDp(-4.0F));
        table.add(UiFactory.createLabel(TextKeys.opponent, FontFace.Swanse_Shadow, 18, "white")).expand().center().padBottom(UiUtils.scaleDp(-4.0F));
        return table;
    }

    private void buildRows()
    {
        Table table = this.buildHeader();
        this.scrollContent.add(
                new StyledLabel(
                        TextKeys.damageDealt,
                        new SmoothLabelStyle("Klepto", 24, "soft_orange", FontStyle.SHADOW, AppHolder.app.getFontProvider()),
                        AppHolder.app.getFontProvider()
                )
        ).center().padBottom(UiUtils.scaleDp(-5.0F));
        this.scrollContent.row();
        this.scrollContent.add(table).padBottom(UiUtils.scaleDp(-5.0F)).expand().fill();
        this.scrollContent.row();
        // Units and items are paired row by row; the shorter list leaves empty cells.
        @SuppressWarnings("rawtypes")
        Iterator iterator = this.units.iterator();
        UnitActor unit;
        UnitStatBlock item;
        // The update clause runs after each pass of the body, so each row is added with the unit
        // and item just taken. For example, 3 units and 2 items produce 3 rows, and the third gets
        // a null item.
        for (Iterator iterator2 = this.items.iterator();
             iterator2.hasNext() || iterator.hasNext();
             this.scrollContent.add(
                    new UnitRowWidget(this, unit, item)
             ).expand().fill(),
             this.scrollContent.row()
        ) {
            item = (UnitStatBlock) (iterator2.hasNext() ? iterator2.next() : null);
            unit = (UnitActor) (iterator.hasNext() ? iterator.next() : null);
        }

        // Moves the header table to the end of its parent's children so it draws above its
        // siblings.
        table.toFront();
    }

    private void computeMaxValues()
    {
        @SuppressWarnings("rawtypes")
        Iterator iterator = this.units.iterator();

        UnitActor unit;
        // The maximum only rises: unit values 0.5 and 40 leave it at 1.0, then 40.
        for (float value; iterator.hasNext(); this.maxUnitValue = value > this.maxUnitValue ? value : this.maxUnitValue) {
            unit  = (UnitActor) iterator.next();
            value = this.valueMap.get(unit.getUnitInfo(), 0.0F);
        }

        @SuppressWarnings("rawtypes")
        Iterator iterator2 = this.items.iterator();
        float value;
        UnitStatBlock item;
        while (iterator2.hasNext()) {
            item  = (UnitStatBlock) iterator2.next();
            value = this.valueMap.get(item, 0.0F);
            this.maxItemValue = value > this.maxItemValue ? value : this.maxItemValue;
        }

    }

}
