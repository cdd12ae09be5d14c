/*
 * Builds a screen with a title header, a sideways-scrolling row of cards and a footer, stacked in
 * the base content table. Subclasses supply the title, the footer background and the cards. Each
 * card is wrapped with fixed spacing above and below and sized to getItemWidth. refreshList
 * rebuilds the row from getItems once the screen is built.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.CardWidget;
import com.prirevik.dragonslayer.ui.Divider;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;

public abstract class ScrollListScreen extends BaseScreen {
    protected ScrollPane scrollPane;
    protected Table listTable;
    protected Table footerTable;
    protected Table headerTable;

    public ScrollListScreen(String name) {
        super(name);
    }

    @Override
    public void createUI() {
        boolean cancelTouchFocus = false;
        // The base UI must exist first, because the header, pane and footer go into its
        // contentTable.
        super.createUI();
        this.headerTable = new Table();
        this.headerTable.defaults().padTop(UiUtils.scaleDp(4.0F));
        this.headerTable.add(new Image(this.assets.getDrawable("base/swoosh")));
        this.headerTable.add(UiFactory.createLabel(this.getTitle(), FontFace.Klepto_Shadow, 30, "white"));
        this.headerTable.add(new Divider(this.assets.getDrawable("base/swoosh")).setFlipped(true));
        this.footerTable = new Table();
        this.footerTable.setBackground(this.getBackground());
        this.footerTable.defaults().pad(UiUtils.scaleDp(4.0F));
        this.listTable = new Table();
        // Uniform cells with a fixed width make every card cell the same size, 125 dp wide by
        // default.
        this.listTable.defaults().uniform().expandY().fillY().width(this.getItemWidth()).padLeft(UiUtils.scaleDp(10.0F)).padRight(UiUtils.scaleDp(10.0F));
        this.scrollPane = new ScrollPane(this.listTable);
        // Scrolling is allowed on x and blocked on y, so the list pans sideways only.
        this.scrollPane.setScrollingDisabled(false, true);
        this.scrollPane.addListener(new ScrollPanListener(this));
        // By default the pane cancels other actors' touch focus when it starts scrolling; a
        // subclass that returns true from keepTouchFocus turns that off.
        if(!this.keepTouchFocus()) {
            cancelTouchFocus = true;
        }
        this.scrollPane.setCancelTouchFocus(cancelTouchFocus);
        this.populateList();
        this.contentTable.add(this.headerTable).expandX().fillX();
        this.contentTable.row();
        this.contentTable.add(this.scrollPane).expand().fill();
        this.contentTable.row();
        // The footer is fixed at 12 percent of the screen height, and the scroll pane takes
        // whatever height the header leaves.
        this.contentTable.add(this.footerTable).expandX().fillX().height(UiUtils.heightPercent(12.0F));
    }

    private void populateList() {
        for(CardWidget<?> item : this.getItems()) {
            Table itemTable = new Table();
            // Each card gets a 15 dp gap above it and an 8 dp gap below it inside its own table.
            itemTable.add().height(UiUtils.scaleDp(15.0F));
            itemTable.row();
            itemTable.add(item).expand().fill().width(this.getItemWidth()).uniform();
            itemTable.row();
            itemTable.add().height(UiUtils.scaleDp(8.0F));
            this.listTable.add(itemTable);
        }

    }

    protected float getItemWidth() {
        return UiUtils.scaleDp(125.0F);
    }

    public abstract CharSequence getTitle();

    public abstract Drawable getBackground();

    public abstract Iterable<CardWidget<?>> getItems();

    protected boolean keepTouchFocus() {
        return false;
    }

    /**
     * Does nothing before createUI has created listTable. Otherwise it rebuilds every card from
     * getItems again.
     */
    protected void refreshList() {
        if(this.listTable != null) {
            this.listTable.clearChildren();
            this.populateList();
        }

    }

    @Override
    public boolean isOverlay() {
        return true;
    }
}
