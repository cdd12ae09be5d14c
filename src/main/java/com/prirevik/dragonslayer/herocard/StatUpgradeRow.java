/*
 * Lays out one horizontal row that shows a change from one currency amount to another. The row
 * holds a source icon and count, an arrow, a target icon and count, and an optional green
 * difference text. All icons are sized from the source label's preferred height, so the row scales
 * with the font.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.CommonColors;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;

public class StatUpgradeRow extends Table
{
    /**
     * diff must not be null, because its length is read. An empty string leaves out the difference
     * cell.
     */
    public StatUpgradeRow(AtlasSkin skin, CurrencyType srcCurrency, int srcCost, CurrencyType destCurrency, int destCost, String diff)
    {
        Image beforeIcon = new Image(skin.getDrawable(UiUtils.getCurrencyIcon(srcCurrency)), Scaling.fit);
        Image afterIcon = new Image(skin.getDrawable(UiUtils.getCurrencyIcon(destCurrency)), Scaling.fit);
        Image arrowIcon = new Image(skin.getDrawable("common/arrow_green"), Scaling.fit);
        Label beforeLabel = UiFactory.createColoredLabel(UiUtils.formatCount(srcCost), FontFace.Swanse_Shadow, 14, CommonColors.getWhite());
        // The target label is created showing "0", and destCost is then set on it through
        // setNumberWithAnimation instead of being printed directly.
        StyledLabel afterLabel = UiFactory.createColoredLabel("0", FontFace.Swanse_Shadow, 14, CommonColors.getWhite());
        afterLabel.setNumberWithAnimation(destCost, true, 0.5F);
        StyledLabel diffLabel = UiFactory.createColoredLabel(diff, FontFace.Swanse_Shadow, 14, Colors.get("green"));
        
        this.add(beforeIcon).size(beforeLabel.getPrefHeight()).padLeft(UiUtils.scaleDp(5));
        this.add(beforeLabel);
        // The arrow is 1.5 times the text height. For example, a 20-unit label gives a 30-unit
        // arrow.
        this.add(arrowIcon).size(beforeLabel.getPrefHeight() * 1.5F).padLeft(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(10));
        this.add(afterIcon).size(beforeLabel.getPrefHeight());
        this.add(afterLabel);
        if(diff.length() > 0)
        {
            this.add(diffLabel).padRight(UiUtils.scaleDp(5)).padLeft(UiUtils.scaleDp(5));
        }
        // The final empty cell takes all spare width, keeping the visible cells packed to the
        // left.
        this.add().expandX();
    }
}
