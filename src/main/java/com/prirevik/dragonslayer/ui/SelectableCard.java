/*
 * CardWidget whose button is enabled and carries a ButtonClickListener given this card. The
 * selection callback stays null until setSelectionCallback is called.
 */
package com.prirevik.dragonslayer.ui;

public abstract class SelectableCard<T> extends CardWidget<T> {
    
    protected SelectionCallback<T> selectionCallback;
    
    
    public SelectableCard(AtlasSkin skin, T item) {
        super(skin, item);
        this.item = item;
        this.button.addListener(new ButtonClickListener(this));
        this.button.setDisabled(false);
    }

    public void setSelectionCallback(SelectionCallback<T> callback) {
        this.selectionCallback = callback;
    }
    
    @Override
    protected boolean isSelectable() {
        return true;
    }

}
