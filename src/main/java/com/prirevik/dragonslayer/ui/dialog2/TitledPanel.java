/*
 * Framed panel built as a Stack of layers that all share the panel's bounds. The layers are a
 * textured background, a vertically scrolling content area, border images with a tint overlay, an
 * optional title header, and two more frames on top. Callers and subclasses fill leftFrame,
 * innerFrame, scrollContent or rightFrame, and each sits in its own layer with its own padding
 * from the panel edge. The header is rebuilt from the stored title, style, tint and assets
 * whenever the title changes.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.dragonslayer.herocard.TooltipInfoButton;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.enummap.UiUtils;

/**
 * A panel with a textured background, a tinted border and an optional title header. Actors can be added to the inner
 * frame or the scrollable content frame.
 */
public class TitledPanel extends Stack {
    /**
     * title, style, assets and tint are kept after construction because rebuildHeader reads them
     * again on each setTitle.
     */
    private String title;
    private SummaryStyle style;
    private AtlasSkin assets;
    private Color tint;
    protected ShadedImage background;
    protected Table leftFrame;
    protected Table innerFrame;
    protected Table scrollContent;
    protected Table rightFrame;

    private ScrollPane scrollPane;
    private Table headerTable;

    public TitledPanel(AtlasSkin assets, String title) {
        this(assets, title, new Color(0, 0, 0, 0), SummaryStyle.NORMAL);
    }

    public TitledPanel(AtlasSkin assets, String title, Color tint, SummaryStyle style) {
        this.title = title;
        this.style = style;
        this.assets = assets;
        this.tint = tint;

        background = new BackgroundImage(assets.getDrawable("base/blue_slate_texture"));
        Image borderSelection = new Image(assets.getDrawable("base/border_chest_selection_silver")); // should not be tinted
        Image borderColorizer = new Image(assets.getDrawable("base/border_chest_colorizer"));
        // The short constructor passes fully transparent black, so the colorizer border and header
        // overlay are invisible unless a tint is given.
        borderColorizer.setColor(tint);

        leftFrame = new Table();
        innerFrame = new Table();
        scrollContent = new Table();
        rightFrame = new Table();

        boolean hasTitle = title != null && title.length() > 0;
        Table scrollTable = new Table();
        // With a title, a scaleDp(15) spacer sits above scrollContent inside the scrolled table so
        // content starts below the header; without one the spacer has zero height.
        scrollTable.add().height(hasTitle ? UiUtils.scaleDp(15) : 0);
        scrollTable.row();
        scrollTable.add(scrollContent).expand().fill();
        scrollPane = new ScrollPane(scrollTable);
        // Horizontal scrolling is disabled and vertical scrolling is enabled, so the scrolled
        // table is fitted to the pane width and only tall content scrolls.
        scrollPane.setScrollingDisabled(true, false);

        Table backgroundLayer = new Table();
        backgroundLayer.add(leftFrame).minWidth(0).expand().fill().padTop(UiUtils.scaleDp(45)).padBottom(UiUtils.scaleDp(45)).padLeft(UiUtils.scaleDp(40)).padRight(UiUtils.scaleDp(40));

        Table innerLayer = new Table();
        innerLayer.add(innerFrame).minWidth(0).expand().fill().padTop(UiUtils.scaleDp(13)).padBottom(UiUtils.scaleDp(15)).padLeft(UiUtils.scaleDp(12)).padRight(UiUtils.scaleDp(12));

        Table contentLayer = new Table();
        contentLayer.add(scrollPane).minWidth(0).expand().fill().padTop(UiUtils.scaleDp(28)).padBottom(UiUtils.scaleDp(30)).padLeft(UiUtils.scaleDp(30)).padRight(UiUtils.scaleDp(30));

        Table frameLayer = new Table();
        frameLayer.add(rightFrame).minWidth(0).expand().fill().padTop(UiUtils.scaleDp(28)).padBottom(UiUtils.scaleDp(30)).padLeft(UiUtils.scaleDp(28)).padRight(UiUtils.scaleDp(28));

        Table shadowLayer = new Table();
        shadowLayer.add(background).expand().fill().pad(UiUtils.scaleDp(15));

        // Stack draws children in add order, later ones on top: background, content, rightFrame,
        // both borders, header, and last leftFrame and innerFrame, so actors in those two frames
        // can cover the border and header.
        add(shadowLayer);
        add(contentLayer);
        add(frameLayer);
        add(borderSelection);
        add(borderColorizer);
        headerTable = new Table();
        // Must follow the creation of headerTable; it also calls getSubtitle, so a subclass
        // override runs here, inside this constructor, before the subclass's own field
        // initializers have run.
        rebuildHeader();
        add(headerTable);
        add(backgroundLayer);
        add(innerLayer);
    }

    private void rebuildHeader() {
        // Clearing first makes repeated setTitle calls replace the header instead of adding
        // another; with a null or empty title the table stays empty and no header image is shown.
        headerTable.clearChildren();
        Image header = new Image(assets.getDrawable(style == SummaryStyle.SMALL ? "base/headerV2" : "base/header"));
        Image headerColorizer = new Image(assets.getDrawable(style == SummaryStyle.SMALL ? "base/headerV2_colorizer" : "base/header_colorizer"));
        headerColorizer.setColor(tint);
        if (title != null && title.length() > 0) {
            // Titles over 14 characters use size 16 instead of 22, so a 15-character title gets
            // the smaller font.
            int titleFontSize = title.length() > 14 ? 16 : 22;
            Label titleLabel = UiFactory.createColoredLabel(title, FontFace.Klepto_Shadow, titleFontSize, Colors.get("white"));
            titleLabel.setAlignment(Align.center);
            Table nameTable = new Table();
            if (style == SummaryStyle.SMALL) {
                nameTable.add(titleLabel).padLeft(UiUtils.scaleDp(30)).padRight(UiUtils.scaleDp(30)).padTop(UiUtils.scaleDp(-3)).padBottom(UiUtils.scaleDp(3));
            } else {
                nameTable.add(titleLabel).padLeft(UiUtils.scaleDp(75)).padRight(UiUtils.scaleDp(75)).padTop(UiUtils.scaleDp(-15)).padBottom(UiUtils.scaleDp(15));
            }

            Stack headerStack = new Stack();
            headerStack.add(header);
            headerStack.add(headerColorizer);
            headerStack.add(nameTable);
            // A non-empty subtitle from a subclass adds a TooltipInfoButton built from it, placed
            // at the left of the header stack.
            if (getSubtitle() != null && getSubtitle().length() > 0) {
                TooltipInfoButton infoButton = new TooltipInfoButton(assets, getSubtitle());
                Table infoTable = new Table();
                infoTable.add(infoButton).expandX().left().padLeft(UiUtils.scaleDp(40)).size(UiUtils.scaleDp(30)).padBottom(UiUtils.scaleDp(25));
                headerStack.add(infoTable);
            }
            if (style == SummaryStyle.SMALL) {
                headerTable.add(headerStack).expand().top().padTop(UiUtils.scaleDp(-10));
            } else {
                headerTable.add(headerStack).expand().top().padTop(UiUtils.scaleDp(-12)).height(UiUtils.scaleDp(80));
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
        rebuildHeader();
    }

    /**
     * Hook for subclasses; returning null here means the base panel never shows an info button.
     */
    protected String getSubtitle() {
        return null;
    }
}
