/*
 * Builds a card for one VIP level. A title with the level's VIP ticket count overhangs the top of
 * a slate panel, followed by up to three bulleted sections (new features, bonus diamonds, daily
 * perks), each built only when its list in VipLevelRow is non-empty. build() creates the panel,
 * the title row and the slot table; the constructor then fills the slot table, adds a border frame
 * and tints an overlay by comparing the player's VIP level with the row's. The constructor relies
 * on vipLabel and ticketIcon already existing, since build() is the only place they are assigned.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.CardWidget;
import com.prirevik.dragonslayer.ui.CommonColors;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.WrappedTextTable;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundPanel;
import com.prirevik.dragonslayer.ui.dialog2.ZeroMinSizeDrawable;

import java.util.Locale;

class VipPerkPage extends CardWidget<VipLevelRow> {
    
    private SmoothLabelStyle headerFont = new SmoothLabelStyle("Klepto", 18, "gray_blue", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    final VipBenefitsScreen parent;
    private Image ticketIcon;
    private Label vipLabel;
    
    public VipPerkPage(VipBenefitsScreen vipBenefitsScreen, AtlasSkin skin, VipLevelRow row) {
        super(skin, row);
        this.parent = vipBenefitsScreen;
        int level = AppHolder.app.getPlayerState().getVipLevel();
        // The count shown is for the previous index, so row level 3 shows getVipTickets(2); level
        // 0 hides both the count and its icon.
        if (row.level > 0) {
            vipLabel.setText(UiUtils.formatCount(VIPStats.getVipTickets(row.level - 1)));
        } else {
            vipLabel.setVisible(false);
            ticketIcon.setVisible(false);
        }
        Table table = new Table();
        // These defaults apply to every cell: left aligned, expanding across and inset 15dp on
        // each side; section tables override the side insets with 0.
        table.defaults().left().expandX().padLeft(UiUtils.scaleDp(15)).padRight(UiUtils.scaleDp(15));
        table.add().height(UiUtils.scaleDp(5));
        table.row();
        // f is the top gap for the next section header. It is 0 until a section is added and 4dp
        // after that, so the first section present sits flush. For example, with no new features,
        // the bonus diamonds header gets 0 and daily perks gets 4dp.
        float f = 0;
        if (!row.benefits.isEmpty()) {
            StyledLabel itemLabel = new StyledLabel(TextKeys.newFeatures.toString().toUpperCase(Locale.US), this.headerFont, AppHolder.app.getFontProvider());
            table.add(itemLabel).padBottom(UiUtils.scaleDp(-5));
            table.row();
            f = UiUtils.scaleDp(4);
            Table infoTable = new Table();
            infoTable.setBackground(skin.getDrawable("base/text_container"));
            for (int i = 0; i < row.benefits.size(); i++) {
                addLabelRow(infoTable, loadAtlas(row.benefits.get(i)));
                if (i + 1 < row.benefits.size()) {
                    // Separator rows go only between items, pulling each next item up by 6 with a
                    // negative top pad; nothing is added after the last item.
                    infoTable.row().padTop(-6);
                }
            }
            table.add(infoTable).expandX().fillX().padLeft(0).padRight(0);
            table.row();
            // The header's -5 bottom pad makes it overlap the container below, and moving it to
            // the front makes it draw over that container.
            itemLabel.toFront();
        }
        
        if (!row.diamondBonuses.isEmpty()) {
            StyledLabel label2 = new StyledLabel(TextKeys.bonusDiamonds.toString().toUpperCase(Locale.US), this.headerFont, AppHolder.app.getFontProvider());
            table.add(label2).padTop(f).padBottom(-5);
            f = UiUtils.scaleDp(4);
            table.row();
            Table table3 = new Table();
            table3.setBackground(skin.getDrawable("base/text_container"));
            for (int i = 0; i < row.diamondBonuses.size(); i++) {
                final String benefits = row.diamondBonuses.get(i);
                // The wrap width is the screen's item width minus 35dp.
                WrappedTextTable bonusText = new WrappedTextTable("", UiFactory.createFont(FontFace.Swanse_Shadow, 12, "white"), vipBenefitsScreen.getItemWidth() - UiUtils.scaleDp(35));
                bonusText.setContent(benefits, skin.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.DIAMONDS)));
                addWidgetRow(table3, bonusText);
                if (i + 1 < row.diamondBonuses.size()) {
                    table3.row().padTop(-6);
                }
            }
            table.add(table3).expandX().fillX().padLeft(0).padRight(0);
            table.row();

            label2.toFront();
        }

        if (!row.otherBenefits.isEmpty()) {
            StyledLabel label3 = new StyledLabel(TextKeys.dailyPerks.toString().toUpperCase(Locale.US), this.headerFont, AppHolder.app.getFontProvider());
            table.add(label3).padTop(f).padBottom(UiUtils.scaleDp(-5));
            table.row();
            Table table4 = new Table();
            table4.setBackground(skin.getDrawable("base/text_container"));
            for (int i = 0; i < row.otherBenefits.size(); i++) {
                addLabelRow(table4, loadAtlas(row.otherBenefits.get(i)));
                if (i + 1 < row.otherBenefits.size()) {
                    table4.row().padTop(-6);
                }
            }
            table.add(table4).expandX().fillX().padLeft(0).padRight(0);
            table.row();

            label3.toFront();
        }
        table.row();
        // This empty expanding row keeps the sections packed at the top.
        table.add().expandY();
        slotTable.add(table).expand().fill().padBottom(UiUtils.scaleDp(10));

        Table table2 = new Table();
        // The frame is padded -10dp on all sides so it overhangs the panel, and it enters the
        // button stack before any overlay, so an overlay draws above it.
        table2.add(new Image(skin.getDrawable("base/border_main_small2"))).pad(UiUtils.scaleDp(-10), UiUtils.scaleDp(-10), UiUtils.scaleDp(-10), UiUtils.scaleDp(-10)).expand().fill();
        button.getStack().add(table2);
        // The player's current level gets the full VIP color, lower levels get a copy at 0.5
        // alpha, and higher levels get no overlay. For a player at level 4, row 4 is tinted fully,
        // rows 0 to 3 at half strength and rows 5 and up not at all.
        if (level == row.level) {
            addOverlay(CommonColors.getVip());
        } else if (level > row.level) {
            addOverlay(new Color(CommonColors.getVip().r, CommonColors.getVip().g, CommonColors.getVip().b, 0.5f));
        }
    }
    
    /**
     * Returns a wrapping 12pt white label whose text is prefixed with "[]"; the wrap takes its
     * width from the fillX cell in addLabelRow.
     */
    private Label loadAtlas(String text) {
        Label label = UiFactory.createLabel("[]" + text, FontFace.Swanse_Shadow, 12, "white");
        label.setWrap(true);
        return label;
    }
    private void addLabelRow(Table table, Label label) {
        // The bullet cell is top aligned so the bullet stays on the first line when the text
        // wraps.
        table.add(UiFactory.createLabel("[vip]-", FontFace.Swanse_Shadow, 12, "white")).padLeft(UiUtils.scaleDp(18)).padRight(UiUtils.scaleDp(3)).top();
        table.add(label).expandX().fillX().padRight(UiUtils.scaleDp(5));
    }
    
    /**
     * Uses the same bullet layout as addLabelRow for WrappedTextTable content, but with no right
     * pad on the bullet and 7dp on the text's right.
     */
    private void addWidgetRow(Table table, WrappedTextTable text) {
        table.add(UiFactory.createLabel("[vip]-", FontFace.Swanse_Shadow, 12, "white")).padLeft(UiUtils.scaleDp(18)).top();
        table.add(text).expandX().fillX().padRight(UiUtils.scaleDp(7));
    }
    
    @Override
    protected void build() {
        button = new BackgroundPanel(getIcon());
        button.getContentTable().pad(UiUtils.scaleDp(8));
        textTable = new Table();
        label = new StyledLabel(getTitle(), getDescription(), AppHolder.app.getFontProvider());
        label.setWrap(true);
        // 1 is libGDX Align.center.
        label.setAlignment(1);
        textTable.add(label).expandX().left().padLeft(UiUtils.scaleDp(37)).padRight(UiUtils.scaleDp(15)).padTop(UiUtils.scaleDp(5));

        ticketIcon = new Image(skin.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.VIP_TICKETS)), Scaling.fit);
        SmoothLabelStyle style = new SmoothLabelStyle("Klepto", 12, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
        // "600" is only the initial text; the constructor replaces it with the level's ticket
        // count or hides the label.
        vipLabel = new StyledLabel("600", style, AppHolder.app.getFontProvider());
        // The ticket icon is 1.5 times the title's preferred height, so it scales with the font.
        textTable.add(ticketIcon).size(label.getPrefHeight() * 1.5f).padTop(UiUtils.scaleDp(10));
        textTable.add(vipLabel).padTop(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(10)).padLeft(UiUtils.scaleDp(-7));
        slotTable = new Table();
        slotStack = new Stack();
        slotStack.add(slotTable);
        button.getContentTable().add(slotStack).expand().fill().padLeft(UiUtils.scaleDp(-10)).padRight(UiUtils.scaleDp(-10));
        Table table = new Table();
        // A negative top pad of 60% of the title row's preferred height lifts the row above the
        // panel's top edge; a 40px row, for example, moves up 24px.
        table.add(textTable).expand().fillX().top().padTop(textTable.getPrefHeight() * -0.6f);
        Table table2 = new Table();
        table2.add(button).expand().fill();
        add(table2);
        // This table is added after the panel's table, so it comes later in child order and draws
        // on top of the panel.
        add(table);
        // Disabled reuses the up drawable, so a non-selectable card looks unchanged while
        // setDisabled changes its input state.
        button.getStyle().disabled = button.getStyle().up;
        if (!isSelectable()) {
            button.setDisabled(true);
        }
    }

    private void addOverlay(Color color) {
        // The overlay is a tinted "base/active" image in a container that fills the button stack,
        // with 5dp of bottom padding.
        BackgroundImage element = new BackgroundImage(skin.getDrawable("base/active"));
        element.setColor(color);
        Container container = new Container<>(element);
        container.padBottom(UiUtils.scaleDp(5)).fill();
        button.getStack().add(container);
    }

    @Override
    protected Drawable getIcon() {
        return new ZeroMinSizeDrawable(skin.getRegion("base/blue_slate_texture"));
    }

    @Override
    protected SmoothLabelStyle getDescription() {
        return new SmoothLabelStyle("Klepto", 24, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    }

    @Override
    protected String getTitle() {
        return ((VipLevelRow) item).title;
    }
}
