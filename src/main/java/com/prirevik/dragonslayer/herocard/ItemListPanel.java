/*
 * Panel under a fixed title that lists, one row per entry, the sources ItemSources gives for an
 * item in the current player state. The short constructor sizes the source icons at 10 percent of
 * the width and height, with 16 and 14 as the text sizes. refresh rebuilds the rows from the
 * current state, and ItemInfoPanel calls it through RefreshListener when the inventory changes.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.ItemSources;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.dialog2.HowToGetPanel;
import com.prirevik.dragonslayer.ui.dialog2.HowToGetSource;
import com.prirevik.dragonslayer.ui.dialog2.LabelButtonStyle;

public class ItemListPanel extends Table {

    private AtlasSkin context;
    private ItemType type;
    private Table itemTable;
    private StyledLabel label;

    public ItemListPanel(AtlasSkin context, ItemType type) {
        this(context, type, UiUtils.widthPercent(10), UiUtils.heightPercent(10), 16, 14);
    }

    public ItemListPanel(AtlasSkin context, ItemType type, float iconWidth, float iconHeight, int titleSize, int detailSize) {
        this.context = context;
        this.type = type;
        new LabelButtonStyle(context.getDrawable("base/button_orange"), null, "Klepto", 16).fontColor = Colors.get("white");
        label = new StyledLabel(TextKeys.collectMoreFrom, new SmoothLabelStyle("Klepto", 14, "soft_orange", FontStyle.SHADOW,
            AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        itemTable = new Table();
        // Aligns the rows to the top so a short list does not float in the middle of the expanded
        // table.
        itemTable.top();
        for (HowToGetSource source : ItemSources.getItemSources(type, AppHolder.app.getPlayerState())) {
            HowToGetPanel panel = new HowToGetPanel(context, source, iconWidth, iconHeight, titleSize, detailSize);
            itemTable.row();
            itemTable.add(panel).expandX().fillX();
        }

        Table labelTable = new Table();
        labelTable.add(label).padLeft(UiUtils.scaleDp(3)).padRight(UiUtils.scaleDp(3)).padBottom(UiUtils.scaleDp(5));
        Stack s = new Stack();
        s.add(labelTable);
        this.add(s);
        this.row();
        this.add(itemTable).expand().fill();
    }

    public void refresh() {
        // Clears the old rows and cells, then reads the sources again so the rows match the
        // current player state; the title outside itemTable stays as built.
        itemTable.clear();
        for (HowToGetSource source : ItemSources.getItemSources(type, AppHolder.app.getPlayerState())) {
            HowToGetPanel panel = new HowToGetPanel(context, source);
            itemTable.row();
            itemTable.add(panel).expandX().fillX();
        }
    }

}
