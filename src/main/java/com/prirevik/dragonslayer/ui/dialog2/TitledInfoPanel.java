/*
 * Speech bubble that shows details about a currency. Only DIAMONDS fills the content table, with
 * the diamond name over a title background, a use description, and the wrapped details text below.
 * Any other currency, or null, leaves the content empty. The four label styles are fields, while
 * the details label is made through UiFactory.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.SpeechBubble;
import com.prirevik.dragonslayer.ui.UiFactory;

public class TitledInfoPanel extends SpeechBubble {
    protected SmoothLabelStyle titleFont, softBlueFont, grayFont, greenFont;

    public TitledInfoPanel(AtlasSkin context, String details, boolean point, CurrencyType item) {
        super(context, point);

        titleFont = new SmoothLabelStyle("Swanse", 15, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
        softBlueFont = new SmoothLabelStyle("Swanse", 12, "soft_blue", FontStyle.SHADOW, AppHolder.app.getFontProvider());
        grayFont = new SmoothLabelStyle("Swanse", 12, "gray", FontStyle.SHADOW, AppHolder.app.getFontProvider());
        greenFont = new SmoothLabelStyle("Swanse", 12, "green", FontStyle.NORMAL, AppHolder.app.getFontProvider());

        // A wrapped label reports almost no preferred width, so the minimum width of 200 dp given
        // below is what sets its line length.
        Label originalLabel = UiFactory.createLabel(details, FontFace.Swanse_Shadow, 12, "white");
        originalLabel.setWrap(true);

        if (item == CurrencyType.DIAMONDS) {
            Table bodyTable = new Table();

            Table labelsTable = new Table();

            Table titleTable = new Table();

            StyledLabel diamondLabel = new StyledLabel(LocalizedStrings.getResourceName(CurrencyType.DIAMONDS), titleFont,
                    AppHolder.app.getFontProvider());
            titleTable.add(diamondLabel).padLeft(UiUtils.scaleDp(5)).expandX().left();

            Image titleBackImage = new Image(context.getDrawable("base/title_bg_small"));

            Table titleSizer = new Table();
            // The title background is 70% as tall as the title row and spans the row's width, so
            // the name sits over a strip shorter than the text row.
            titleSizer.add(titleBackImage).expandX().height(titleTable.getPrefHeight() * .70f).left();

            Stack titleStack = new Stack();
            titleStack.add(titleSizer);
            titleStack.add(titleTable);

            bodyTable.add(titleStack).left().top().expand().fill();

            StyledLabel useLabel = new StyledLabel(TextKeys.diamondUseDescription, softBlueFont, AppHolder.app.getFontProvider());

            Table useTable = new Table();
            // A top pad of -5 dp pulls the description up towards the title.
            useTable.add(useLabel).padLeft(UiUtils.scaleDp(5)).expand().left().padTop(UiUtils.scaleDp(-5));
            labelsTable.add(useTable).left().bottom();

            content.add(bodyTable).expand().top().fill();
            content.row();
            // The three content rows are the title, the description and the details, in that order
            // from top to bottom.
            content.add(labelsTable).bottom().expand().fill().padLeft(UiUtils.scaleDp(5)).padTop(UiUtils.scaleDp(5)).padBottom
                    (UiUtils.scaleDp(3));
            content.row();
            content.add(originalLabel).minWidth(UiUtils.scaleDp(200));
        }
    }
}
