/*
 * Builds a card that shows a parchment panel titled with the VIP row's title, above a checklist
 * made from the game's event log: a header line, then one checkmark and one gray-blue label per
 * entry, all framed by a border image. build() lays out the shared skeleton: the button panel, the
 * text table and the slot stack. The constructor then fills that skeleton, so it depends on
 * textTable, label and slotTable already existing, and build() is the only place here that assigns
 * them. Every padding is scaled through UiUtils.scaleDp.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.VIPPromoCard;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.CardWidget;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundPanel;
import com.prirevik.dragonslayer.ui.dialog2.ZeroMinSizeDrawable;

class ChecklistPage extends CardWidget<VipLevelRow> {
    final VipBenefitsScreen parent;
    @Override
    protected void build() {
        this.button = new BackgroundPanel(getIcon());
        this.textTable = new Table();
        this.label = new StyledLabel(getTitle(), getDescription(), AppHolder.app.getFontProvider());
        this.label.setWrap(true);
        // Wrapping only works once the label has a width, and expandX().fillX() gives it one here.
        this.textTable.add(this.label).expandX().fillX().padTop(UiUtils.scaleDp(3));
        this.slotTable = new Table();
        this.slotStack = new Stack();
        this.slotStack.add(this.slotTable);
        // The content table gets the text row first; after row(), the slot stack expands to take
        // the remaining space.
        this.button.getContentTable().add(this.textTable).expandX().fillX().padTop(UiUtils.scaleDp(5)).padLeft(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(10));
        this.button.getContentTable().row();
        this.button.getContentTable().add(this.slotStack).expand().fill().padLeft(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(10));
        Table table = new Table();
        table.add(this.button).expand().fill();
        add(table);
        // Reusing the up drawable for the disabled state keeps a non-selectable card looking the
        // same as a selectable one, so setDisabled below changes input handling, not appearance.
        this.button.getStyle().disabled = this.button.getStyle().up;
        if (!isSelectable()) {
            this.button.setDisabled(true);
        }
    }

    public ChecklistPage(VipBenefitsScreen benefitsScreen, AtlasSkin skin, VipLevelRow row) {
        super(skin, row);
        this.parent = benefitsScreen;
        this.textTable.setBackground(skin.getDrawable("base/text_container"));
        Table table = new Table();
        table.defaults().padTop(UiUtils.scaleDp(5));
        table.setBackground(skin.getDrawable("base/text_container"));
        // 1 is libGDX Align.center.
        this.label.setAlignment(1);
        VIPPromoCard eventLog = benefitsScreen.game.getEventLog();
        for (int i = 0; i < eventLog.entries.size(); i++) {
            String str = eventLog.entries.get(i);
            StyledLabel label = new StyledLabel(str, new SmoothLabelStyle("Klepto", 16, "gray_blue", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
            // Each checkmark is a square sized to the entry font's line height, so the icon and
            // the text line up; Scaling.fit keeps the image's aspect ratio inside that square.
            table.add(new Image(skin.getDrawable("base/checkmark"), Scaling.fit)).size(label.getFont().getLineHeight()).padLeft(UiUtils.scaleDp(5));
            table.add(label).expandX().left().padLeft(UiUtils.scaleDp(5));
            table.row();
        }
        // This empty expanding cell pushes the entries to the top of the list table.
        table.add().expandY();
        StyledLabel label2 = new StyledLabel(eventLog.header, new SmoothLabelStyle("Klepto", 14, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        this.slotTable.add(label2).padTop(UiUtils.scaleDp(0));
        this.slotTable.row();
        // The -5dp top pad pulls the list up under the header, and label2.toFront() then moves the
        // header last among slotTable's children so it draws over the overlap.
        this.slotTable.add(table).expand().fill().padTop(UiUtils.scaleDp(-5)).padBottom(UiUtils.scaleDp(15));
        label2.toFront();
        Table table2 = new Table();
        // Negative 10dp padding on every side lets the frame image extend past the panel edges,
        // and adding it to the button stack last places it above the content.
        table2.add(new Image(skin.getDrawable("base/border_main_small2"))).pad(UiUtils.scaleDp(-10), UiUtils.scaleDp(-10), UiUtils.scaleDp(-10), UiUtils.scaleDp(-10)).expand().fill();
        this.button.getStack().add(table2);
    }

    @Override
    protected Drawable getIcon() {
        return new ZeroMinSizeDrawable(skin.getRegion("base/parchment"));
    }

    @Override
    protected SmoothLabelStyle getDescription() {
        return new SmoothLabelStyle("Klepto", 16, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    }

    @Override
    protected String getTitle() {
        return ((VipLevelRow) item).title;
    }
}
