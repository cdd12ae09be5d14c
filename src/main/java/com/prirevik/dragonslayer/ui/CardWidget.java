/*
 * Abstract card built from a BackgroundPanel whose content table holds a text row above a slot
 * area, with the icon, title and styled description supplied by subclasses. The constructor stores
 * the skin and item, then builds the tree: the panel, an optional wrapped label, a slotStack that
 * wraps slotTable, and an outer table that makes the panel fill this Stack. A card stays disabled
 * unless isSelectable() is overridden to return true.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundPanel;

public abstract class CardWidget<T> extends Stack {
    
    protected Table textTable;
    protected BackgroundPanel button;
    protected Table slotTable;
    protected Stack slotStack;
    public AtlasSkin skin;
    public T item;
    protected Label label;
    
    
    /**
     * build() runs inside this constructor, so subclass overrides of the getters and of
     * isSelectable() run before the subclass's own field initializers. They can rely only on skin
     * and item.
     */
    public CardWidget(AtlasSkin skin, T item) {
        this.skin = skin;
        this.item = item;
        this.build();
    }
    
    
    protected void build() {
        this.button = new BackgroundPanel(getIcon());
        this.button.getContentTable().pad(UiUtils.scaleDp(8.0f));
        this.textTable = new Table();
        // With a null description no label is created, so label stays null and the text row is
        // empty.
        if (getDescription() != null) {
            this.label = new StyledLabel(getTitle(), getDescription(), AppHolder.app.getFontProvider());
            this.label.setWrap(true);
            this.textTable.add(label).expandX().fillX();
        }
        
        this.slotTable = new Table();
        this.slotStack = new Stack();
        this.slotStack.add(this.slotTable);

        
        this.button.getContentTable().add(this.textTable).expandX().fillX();
        this.button.getContentTable().row();
        this.button.getContentTable().add(this.slotStack).expand().fill();
        
        Table dummyTable = new Table();
        dummyTable.add(button).expand().fill();
        this.add(dummyTable);
        
        // The disabled look reuses the up drawable, so a card that cannot be selected looks like
        // an enabled one at rest.
        this.button.getStyle().disabled = this.button.getStyle().up;
        if (!this.isSelectable()) {
            this.button.setDisabled(true);
        }
    }

    protected boolean isSelectable() {
        return false;
    }
    
    protected abstract Drawable getIcon();
    protected abstract SmoothLabelStyle getDescription();
    protected abstract String getTitle();
}
